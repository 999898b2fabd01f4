package com.zalratec.vmnovel.rx.subscriber

typealias ApiSubscriber<T> = ApiResultSubscriber<T>
