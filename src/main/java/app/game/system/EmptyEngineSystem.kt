package app.game.system

import ecs.SystemBase

/**
 * <pre>
 *     desc  : 引擎占位无事系统
 *
 * </pre>
 */
class EmptyEngineSystem : SystemBase() { }
