package com.lordarix.duanju.data.response

/** An encrypted answer: data is the cipher text, nonce the value it was encrypted with. */
data class EncryptedDataBean(
    val data: String = "",
    val nonce: String = "",
)
