package com.payment.model

/**
 * Title and message of the payment status dialog, for each outcome.
 */
data class PMTPaymentStatusDialogMetaData(val success: Text, val pending: Text, val fail: Text) {
    data class Text(val title: String, val msg: String)
}
