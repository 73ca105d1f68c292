/*
 * Starts one-key login with argument 19 and, in its callback, asks the view model to receive the
 * VIP gifts.
 */
package com.lordarix.duanju.melnetia.view

import com.lordarix.duanju.ui.activity.LoginOneKeyActivity

internal class TheaterVipGiftsLoginAction(
    private val fragment: TheaterFragment
) : Function0<Unit> {

    override fun invoke() {
        LoginOneKeyActivity.startLogin(19, {
            fragment.viewModel.receiveVipGifts()
        })
    }
}
