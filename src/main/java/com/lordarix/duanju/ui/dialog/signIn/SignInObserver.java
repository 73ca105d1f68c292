/*
 * Reacts to LiveData emissions in one of two ways, picked by type: type 0 opens the daily sign-in
 * dialog when true arrives, and any other type merges a PiggyBankState into an open today-task
 * dialog. subject and extra hold the objects each branch works on, so the caller must pair the
 * type with matching classes, or the casts in onChanged throw ClassCastException. The task branch
 * keeps the dialog's task list, its view and the piggy bank display in step, then can claim
 * finished tasks in one batch.
 */
package com.lordarix.duanju.ui.dialog.signIn;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lordarix.duanju.app.presenter.ABTestPresenter;
import com.lordarix.duanju.app.presenter.FloatGoldJobPresent;
import com.lordarix.duanju.databinding.DialogTodaytaskBinding;
import com.lordarix.duanju.ui.dialog.signIn.daily.DailySignInDialog;
import com.lordarix.duanju.ui.dialog.todaytask.TodayTaskDialog;
import com.lordarix.duanju.ui.view.todaytaskview.TodayTaskView;
import com.lordarix.duanju.ui.viewmodel.TodayTaskViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import model.PiggyBankState;

/** 按 type 分派：0 为打开每日签到弹窗，其余为刷新今日任务弹窗数据。 */
public final class SignInObserver implements androidx.lifecycle.Observer {
    /**
     * Selects the branch in onChanged: 0 means subject is a SignInPresenter and extra a
     * SignInFromType; any other value means a DialogTodaytaskBinding and a TodayTaskDialog.
     */
    public final int type;
    public final Object subject;
    public final Object extra;

    public SignInObserver(int type, Object subject, Object extra) {
        this.type = type;
        this.subject = subject;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean fromH5;
        switch (this.type) {
            case 0:
                SignInPresenter signInPresenter = (SignInPresenter) this.subject;
                SignInFromType signInFromType = (SignInFromType) this.extra;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(signInPresenter, "this$0");
                Intrinsics.checkNotNullParameter(signInFromType, "$fromType");
                // Only Boolean.TRUE opens the dialog; false or null emissions fall through and
                // return.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    // The tag lookup keeps repeated true emissions from stacking a second dialog
                    // over one already attached under the same tag.
                    if (signInPresenter.activity.getSupportFragmentManager().findFragmentByTag("DailySignInDialog") == null) {
                        if (signInFromType == SignInFromType.H5) {
                            fromH5 = true;
                        } else {
                            fromH5 = false;
                        }
                        DailySignInDialog dailySignInDialog = new DailySignInDialog();
                        Bundle bundle = new Bundle();
                        // The dialog receives only a boolean: true when the request came from
                        // SignInFromType.H5, false for every other source.
                        bundle.putBoolean("key_from_type", fromH5);
                        dailySignInDialog.setArguments(bundle);
                        dailySignInDialog.callback = new SignInPresenter$openDailySignInDialog$1$1$1(signInPresenter);
                        FragmentManager supportFragmentManager = signInPresenter.activity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
                        dailySignInDialog.show(supportFragmentManager, "DailySignInDialog");
                        return;
                    }
                    return;
                }
                return;
            default:
                DialogTodaytaskBinding dialogTodaytaskBinding = (DialogTodaytaskBinding) this.subject;
                TodayTaskDialog todayTaskDialog = (TodayTaskDialog) this.extra;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(dialogTodaytaskBinding, "$binding");
                Intrinsics.checkNotNullParameter(todayTaskDialog, "this$0");
                // The Pair's second value carries the new state; its first value is read at the
                // end to decide whether to claim tasks.
                PiggyBankState piggyBankState = (PiggyBankState) pair.getSecond();
                dialogTodaytaskBinding.setData(piggyBankState);
                FloatGoldJobPresent.refresh();
                // Equal sizes are treated as the same rows, so fields are copied into the existing
                // TaskItem objects index by index and the view is only told its items changed; for
                // example 3 held tasks and 3 new ones are updated in place, while 3 held and 4 new
                // take the else branch.
                if (todayTaskDialog.getTasks().size() == piggyBankState.tasks.size()) {
                    int size = todayTaskDialog.getTasks().size();
                    int i = 0;
                    while (i < size) {
                        todayTaskDialog.getTasks().get(i).id = piggyBankState.tasks.get(i).id;
                        todayTaskDialog.getTasks().get(i).progress = piggyBankState.tasks.get(i).progress;
                        todayTaskDialog.getTasks().get(i).target = piggyBankState.tasks.get(i).target;
                        todayTaskDialog.getTasks().get(i).title = piggyBankState.tasks.get(i).title;
                        todayTaskDialog.getTasks().get(i).coin = piggyBankState.tasks.get(i).coin;
                        todayTaskDialog.getTasks().get(i).status = piggyBankState.tasks.get(i).status;
                        i++;
                    }
                    dialogTodaytaskBinding.todayTaskView.notifyTasksChanged();
                    TodayTaskView todayTaskView = dialogTodaytaskBinding.todayTaskView;
                    TodayTaskViewModel viewModel = todayTaskDialog.getViewModel();
                    List<TodayTaskView.TaskItem> tasks = todayTaskDialog.getTasks();
                    viewModel.getClass();
                    // The total comes from the static computeTotal over the updated list and is
                    // narrowed to int.
                    todayTaskView.setTotal((int) TodayTaskViewModel.computeTotal(tasks));
                } else {
                    // Different sizes replace the list contents with the state's own TaskItem
                    // objects, then hand the list to the view again through setTasks.
                    todayTaskDialog.getTasks().clear();
                    todayTaskDialog.getTasks().addAll(piggyBankState.tasks);
                    dialogTodaytaskBinding.todayTaskView.setTasks(todayTaskDialog.getTasks());
                    TodayTaskView todayTaskView3 = dialogTodaytaskBinding.todayTaskView;
                    TodayTaskViewModel viewModel2 = todayTaskDialog.getViewModel();
                    List<TodayTaskView.TaskItem> tasks3 = todayTaskDialog.getTasks();
                    viewModel2.getClass();
                    todayTaskView3.setTotal((int) TodayTaskViewModel.computeTotal(tasks3));
                }
                // Runs after either branch has settled the task list, so the refresh, bubble coins
                // and piggy bank all reflect the same state.
                dialogTodaytaskBinding.todayTaskView.refresh();
                TodayTaskView todayTaskView4 = dialogTodaytaskBinding.todayTaskView;
                todayTaskView4.setBubblesCoin(0 + piggyBankState.bubblesCoin);
                todayTaskDialog.updatePiggyBank(dialogTodaytaskBinding, piggyBankState.piggyBankCoin,
                        piggyBankState.piggyBankLimit, piggyBankState.piggyBankStatus);
                // When the first value is true, every task whose status equals 2 is collected and
                // all are claimed in one call; nothing is sent if none match, and the AB test
                // group decides between claimTasksVariant and claimTasks.
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ArrayList arrayList = new ArrayList();
                    for (TodayTaskView.TaskItem task : todayTaskDialog.getTasks()) {
                        if (task.status == 2) {
                            arrayList.add(task);
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        if (ABTestPresenter.isExperimentGroup()) {
                            todayTaskDialog.getViewModel().claimTasksVariant(arrayList);
                        } else {
                            todayTaskDialog.getViewModel().claimTasks(arrayList);
                        }
                    }
                }
                return;
        }
    }
}
