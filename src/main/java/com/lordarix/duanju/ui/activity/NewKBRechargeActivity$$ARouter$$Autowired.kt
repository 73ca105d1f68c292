/*
 * Injects launch extras into NewKBRechargeActivity through ARouter's ISyringe: fromSource and user
 * group as ints, darpu range and the default checked product id as strings. Each field passes its
 * current value as the default, so a missing extra keeps whatever the activity set beforehand.
 */
package com.lordarix.duanju.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `NewKBRechargeActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(target: Any) {
    this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as NewKBRechargeActivity
    substitute.fromSource = substitute.getIntent().getIntExtra("fromSource", substitute.fromSource)
    substitute.userGroup = substitute.getIntent().getIntExtra("key_user_group", substitute.userGroup)
    // The string extras are read only when the intent carries a Bundle, since getExtras can return
    // null.
    substitute.darpuRange = if (substitute.getIntent().getExtras() == null) substitute.darpuRange else substitute.getIntent().getExtras()!!.getString("key_darpu_range", substitute.darpuRange)
    substitute.defaultCheckedProductId = if (substitute.getIntent().getExtras() == null) substitute.defaultCheckedProductId else substitute.getIntent().getExtras()!!.getString("key_default_checked_productId", substitute.defaultCheckedProductId)
  }
}
