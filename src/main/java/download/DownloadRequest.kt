package download

import files.FileNames
import upgrade.DownloadInfo

/** Download of the APK at [url], saved under a name derived from the URL. */
class DownloadRequest(url: String) : DownloadInfo(url, FileNames.encode(url))
