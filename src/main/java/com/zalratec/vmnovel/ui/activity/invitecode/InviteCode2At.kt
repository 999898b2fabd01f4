package com.zalratec.vmnovel.ui.activity.invitecode

/** The invite page for a template_code other than "1" (InviteCodeAt.start picks it): the same page. */
typealias InviteCode2At = InviteCodeAt
