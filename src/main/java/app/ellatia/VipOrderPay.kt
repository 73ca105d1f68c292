/*
 * Holds one VIP order's display values, eight of them strings plus an integer payType, and gives
 * them value semantics. equals and hashCode read the same nine fields, so orders that are equal
 * also hash alike, which keeps them usable as map keys or set members. toString builds a readable
 * dump of every field in two appends.
 */
package app.ellatia

/**
 * @property [orderAccount] 账号
 * @property [orderTime] 订单时间
 * @property [goodName] 商品名称
 * @property [goodTag] 商品标签属性
 * @property [oldPrice] 商品原价
 * @property [goodPrice] 商品价格
 * @property [goodTip] 商品简述
 * @property [discountsPrice] 实际优惠价格
 * @property [payType] 支付方式
 */
class VipOrderPay(
    val orderAccount: String,
    val orderTime: String,
    val goodName: String,
    val goodTag: String,
    val oldPrice: String,
    val goodPrice: String,
    val goodTip: String,
    val discountsPrice: String,
    val payType: Int,
) {

    /**
     * Folds the fields in declaration order as result = 31 * result + hash; payType adds its raw
     * value. Reordering these lines changes every hash but not equality.
     */
    override fun hashCode(): Int {
        var result = orderAccount.hashCode()
        result = 31 * result + orderTime.hashCode()
        result = 31 * result + goodName.hashCode()
        result = 31 * result + goodTag.hashCode()
        result = 31 * result + oldPrice.hashCode()
        result = 31 * result + goodPrice.hashCode()
        result = 31 * result + goodTip.hashCode()
        result = 31 * result + discountsPrice.hashCode()
        result = 31 * result + payType
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or an object of any other class returns false here, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as VipOrderPay

        if (orderAccount != other.orderAccount) return false
        if (orderTime != other.orderTime) return false
        if (goodName != other.goodName) return false
        if (goodTag != other.goodTag) return false
        if (oldPrice != other.oldPrice) return false
        if (goodPrice != other.goodPrice) return false
        if (goodTip != other.goodTip) return false
        if (discountsPrice != other.discountsPrice) return false
        if (payType != other.payType) return false

        return true
    }

    override fun toString(): String {
        return StringBuilder("VipOrderPayVO(").apply {
            append(
                "orderAccount=${orderAccount}, orderTime=${orderTime}, goodName=${goodName}, goodTag=${goodTag}"
            )
            append(
                ", oldPrice=${oldPrice}, goodPrice=${goodPrice}, goodTip=${goodTip}, discountsPrice=$discountsPrice, payType=${payType})"
            )
        }.toString()
    }
}
