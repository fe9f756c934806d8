package com.login.model

/**
 * All four lists share one item type; only the field says which kind.
 */
data class LoginUserDataSelectModelServer(val boards: List<LoginUserDataSelectModel> ,
                                          val class_exams: List<LoginUserDataSelectModel> ,
                                          val states: List<LoginUserDataSelectModel> ,
                                          val cities: List<LoginUserDataSelectModel>)
