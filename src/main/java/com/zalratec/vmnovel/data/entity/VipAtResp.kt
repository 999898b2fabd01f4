/*
 * Extends BaseBean with a nullable result that lists payment methods and products, both lists
 * nullable.
 */
package com.zalratec.vmnovel.data.entity

class VipAtResp : BaseBean(){

    var result: ResultBean? = null

    class ResultBean{
        var method:List<MethodBean>?=null
        var product:List<ProductBean>?=null
    }

    class ProductBean{
        var product_id = 0
        var name:String = ""
        var subhead:String = ""//副标题
        /**
         * price and old_price are Float, inferred from 0f.
         */
        var price = 0f
        var old_price = 0f//原价
        var period = 0
        /**
         * Like MethodBean, each product carries an is_select flag starting at 0.
         */
        var is_select=0
    }

    class MethodBean{
        var pay_id=0
        var pay_name:String = ""
        var img:String = ""
        var pay_type=0
        var is_select=0
    }
}
