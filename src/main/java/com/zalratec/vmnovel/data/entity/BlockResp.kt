package com.zalratec.vmnovel.data.entity

/**
 * Response of BookApi.getBlockBooks(blockId): the block with its book_list.
 */
class BlockResp : BaseBean() {
    var result: BlockBean? = null
}
