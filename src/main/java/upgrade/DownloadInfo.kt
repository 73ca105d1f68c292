package upgrade

/** A file to download: where from ([url]) and the name, without extension, to save it under. */
open class DownloadInfo(val url: String, val fileName: String)
