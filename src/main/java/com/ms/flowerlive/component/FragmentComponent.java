package com.ms.flowerlive.component;

import com.ms.flowerlive.scope.ActivityScope;
import com.ms.flowerlive.ui.main.fragment.ActiveFragment;
import com.ms.flowerlive.ui.main.fragment.FollowFragment;
import com.ms.flowerlive.ui.main.fragment.MainFragment;
import com.ms.flowerlive.ui.main.fragment.NewFragment;
import com.ms.flowerlive.ui.main.fragment.RecFragment;

import dagger.Component;

/**
 * The home tab's graph, built on AppComponent: the home page's services and the lists' presenter.
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface FragmentComponent {
    void inject(MainFragment fragment);

    void inject(RecFragment fragment);

    void inject(NewFragment fragment);

    void inject(ActiveFragment fragment);

    void inject(FollowFragment fragment);
}
