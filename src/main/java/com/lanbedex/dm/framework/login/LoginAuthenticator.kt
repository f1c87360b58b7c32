package com.lanbedex.dm.framework.login

/**
 * A login method offered on the login screen: its key in authenticators.json and its label.
 */
class LoginAuthenticator(val id: String, val label: String)
