// Stand-in for MVVMHabit's BaseModel: the base of the repositories a view model holds.
package me.goldze.mvvmhabit.base

open class BaseModel
