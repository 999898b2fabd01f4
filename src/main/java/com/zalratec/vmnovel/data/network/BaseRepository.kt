/*
 * Concrete subclass of mvvmhabit's BaseModel that adds no members.
 */
package com.zalratec.vmnovel.data.network

import me.goldze.mvvmhabit.base.BaseModel

class BaseRepository : BaseModel()
