/*
 * Holds one selectable item with its id, title and ranking.
 */
package com.login.model

/**
 * parent_id is a var that defaults to 0 when not given.
 */
data class LoginUserDataSelectModel(val id: Int,
                                    val title: String,
                                    val ranking: Int,
                                    var parent_id: Int = 0)
