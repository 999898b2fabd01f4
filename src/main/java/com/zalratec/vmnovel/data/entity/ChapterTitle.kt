/*
 * Wraps one mutable title string, which reads "000" when no argument is given.
 */
package com.zalratec.vmnovel.data.entity

class ChapterTitle (var title: String = "000")
