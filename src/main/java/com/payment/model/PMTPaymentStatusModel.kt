package com.payment.model

import java.util.Date

/**
 * transactionStatus is the server's code; endDate is "yyyy-MM-dd".
 */
data class PMTPaymentStatusModel(
    val transactionStatus: Int,
    val paymentId: String?,
    val endDate: String?
) {
    var endDateInstance: Date? = null
    var endTimeFormatted: String? = null
}
