/*
 * Wraps one transaction from the server and works out expiry and display dates by parsing its date
 * strings on each access.
 */
package com.payment.model

import com.payment.util.PMTUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * creationTime and endDate are "yyyy-MM-dd"; endDate is empty until the payment succeeds.
 */
data class PMTUserTransactionsModel(
    val paymentId: String?,
    val amount: String?,
    val transactionStatus: Int,
    val creationTime: String?,
    val endDate: String?
) {
    /**
     * A date parses to midnight, so on its end day a plan already counts as expired; an empty
     * endDate never expires.
     */
    val isExpired: Boolean
        get() = parse(endDate)?.before(Date()) ?: false
    val endTimeFormatted: String
        get() = parse(endDate)?.let { PMTUtil.formatCreationTime(it) } ?: ""
    val creationTimeFormatted: String
        get() = parse(creationTime)?.let { PMTUtil.formatCreationTime(it) } ?: ""

    private fun parse(date: String?): Date? =
        if (date.isNullOrEmpty()) null else SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)
}
