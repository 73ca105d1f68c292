package app.util

import util.dp

/** This many dp in pixels (same conversion as util.dp). */
fun Int.toPx(): Int = this.dp
