/*
 * Groups an auth token with an API URL and a webhook URL.
 */
package com.payment.model

data class PMTTokenModel(

    val auth_token: String,

    val api_url: String,

    val webhook_url: String

)
