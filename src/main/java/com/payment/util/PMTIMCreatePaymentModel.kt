/*
 * Holds the payment request id that later calls send as payment_req_id.
 */
package com.payment.util

data class PMTIMCreatePaymentModel(val id: String)
