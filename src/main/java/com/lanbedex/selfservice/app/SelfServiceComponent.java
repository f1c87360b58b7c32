/*
 * Declares which types the app's dependency graph can fill in, using bindings from LanbedexModule
 * and CitizenModule, and each method sets the injectable fields of its argument.
 * SelfServiceApplication builds one implementation of this interface in onCreate and keeps it in a
 * public field.
 */
package com.lanbedex.selfservice.app;

import com.lanbedex.citizenframeworklib.di.CitizenModule;
import com.lanbedex.dm.framework.di.LanbedexModule;
import com.lanbedex.selfservice.activity.SelfServiceLoginActivity;
import com.lanbedex.selfservice.cases.CaseDetailTabFragment;
import com.lanbedex.selfservice.cases.members.CaseMembersFragment;
import com.lanbedex.selfservice.cases.payments.CasePaymentsFragment;
import com.lanbedex.selfservice.cases.programs.CaseProgramsFragment;
import com.lanbedex.selfservice.fragment.CasesFragment;
import com.lanbedex.selfservice.fragment.ServicesFragment;
import com.lanbedex.selfservice.networking.SelfServiceLoginRequestUtil;
import com.lanbedex.selfservice.networking.SelfServiceLogoutRequestUtil;
import com.lanbedex.selfservice.payments.PaymentsFragment;
import com.lanbedex.selfservice.receivers.SelfServiceMessagingNotificationsService;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings live as long as one component instance. Overloads are chosen by the
 * argument's compile-time type, so a target must be passed as its exact type for its fields to be
 * set.
 */
@Singleton
@Component(modules = {LanbedexModule.class, CitizenModule.class})
public interface SelfServiceComponent {
    void inject(SelfServiceApplication app);
    void inject(SelfServiceLoginRequestUtil loginRequestUtil);
    void inject(SelfServiceLogoutRequestUtil logoutRequestUtil);
    void inject(SelfServiceMessagingNotificationsService messagingService);
    void inject(SelfServiceLoginActivity loginActivity);
    void inject(CasesFragment fragment);
    void inject(ServicesFragment fragment);
    void inject(PaymentsFragment fragment);
    void inject(CaseDetailTabFragment fragment);
    void inject(CaseMembersFragment fragment);
    void inject(CasePaymentsFragment fragment);
    void inject(CaseProgramsFragment fragment);
}
