package com.zalratec.vmnovel.net.subscriber

/**
 * Same subscriber under the package that part of the code imports.
 */
typealias ApiResultSubscriber<T> = com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber<T>
