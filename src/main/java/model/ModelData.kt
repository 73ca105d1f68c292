package model

/** The model a sprite of the game engine draws. */
class ModelData
