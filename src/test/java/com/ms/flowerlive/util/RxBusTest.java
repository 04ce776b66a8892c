package com.ms.flowerlive.util;

import com.ms.flowerlive.ui.main.bean.PlaceholderBean;
import com.ms.flowerlive.ui.mine.event.LoginEvent;

import org.junit.Test;

import io.reactivex.subscribers.TestSubscriber;

/** Events cross between the bus's two names (util.rx.RxBus and util.RxUtils.RxBus). */
public class RxBusTest {

    @Test
    public void anEventPostedUnderOneNameReachesSubscribersUnderTheOther() {
        // Logout posts LoginEvent on util.rx.RxBus; AboutActivity listens on util.RxUtils.RxBus.
        TestSubscriber<LoginEvent> about = RxUtils.RxBus.getDefault().toObservable(LoginEvent.class).test();
        // MineFragment posts PlaceholderBean on util.RxUtils.RxBus; MainFragment listens on util.rx.RxBus.
        TestSubscriber<PlaceholderBean> main = com.ms.flowerlive.util.rx.RxBus.getDefault().toFlowable(PlaceholderBean.class).test();

        com.ms.flowerlive.util.rx.RxBus.getDefault().post(new LoginEvent(true));
        RxUtils.RxBus.getDefault().post(new PlaceholderBean());

        about.assertValueCount(1);
        main.assertValueCount(1);
    }
}
