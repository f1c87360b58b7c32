/*
 * Map carousel typed to OfficeData. @JvmOverloads provides the constructor overloads that XML
 * inflation expects, and init injects this view through the citizen component.
 */
package com.lanbedex.citizenframeworklib.offices

import android.content.Context
import android.util.AttributeSet

import com.lanbedex.citizenframeworklib.data.models.OfficeData
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.mapcarousel.MapCarousel

class OfficeMapCarousel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : MapCarousel<OfficeData>(context, attrs, defStyle) {

    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }
}
