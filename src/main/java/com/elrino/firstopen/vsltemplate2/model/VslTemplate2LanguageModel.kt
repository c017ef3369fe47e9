/*
 * One listed language: the flag drawable id, the shown name and the code stored when it is picked.
 */
package com.elrino.firstopen.vsltemplate2.model

data class VslTemplate2LanguageModel(
    val resImage: Int,
    val name: String,
    val code: String
)
