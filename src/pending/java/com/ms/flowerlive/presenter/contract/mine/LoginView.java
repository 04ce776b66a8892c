// Transitional placeholder (not the real view contract): it lets LoginPresenter_MembersInjector
// compile while the sign-in screens are not in the build yet. It is deleted when they come in.
package com.ms.flowerlive.presenter.contract.mine;

public interface LoginView {
}
