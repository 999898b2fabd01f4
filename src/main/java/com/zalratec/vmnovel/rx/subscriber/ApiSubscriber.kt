package com.zalratec.vmnovel.rx.subscriber

abstract class ApiSubscriber<T> : ApiResultSubscriber<T>()
