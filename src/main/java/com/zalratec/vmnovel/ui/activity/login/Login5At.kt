package com.zalratec.vmnovel.ui.activity.login

/**
 * The sign-in page for the theme that MineViewModel picks it for.
 */
class Login5At : LoginAt()
