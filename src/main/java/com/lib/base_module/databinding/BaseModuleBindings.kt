package com.lib.base_module.databinding

/*
 * The base module's bindings: the build generates one binding package, the app's, from every
 * layout, so the base module's names stand for those classes.
 */
typealias DialogCommonPermissionTipsBinding = com.lordarix.duanju.databinding.DialogCommonPermissionTipsBinding
typealias DialogCommonPermisstionRejectBinding = com.lordarix.duanju.databinding.DialogCommonPermisstionRejectBinding
