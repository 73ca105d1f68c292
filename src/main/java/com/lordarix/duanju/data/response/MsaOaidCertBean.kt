package com.lordarix.duanju.data.response

/** The MSA OAID certificate (PEM text) the app needs to read the OAID. */
data class MsaOaidCertBean(
    val content: String? = null,
)
