/*
 * Holds a status string and an error string as an immutable value.
 */
package com.payment.model

data class PMTSavePaymentModel(

    val status: String,

    val error: String

)
