/*
 * Office model that copies its fields to and from the Office database entity and also acts as a
 * map marker. setDetailsFromDBObject fills the model from an entity, parsing the stored customData
 * JSON with Gson into DynamicData items. assignDetailsToDBObject writes the model back and
 * serialises customData to JSON. The Mappable overrides build the marker location from the address
 * and coordinates, label the marker with position, and show the title in the info window.
 */
package com.lanbedex.citizenframeworklib.data.models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanbedex.citizenframeworklib.data.db.Office
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.models.DMLocation
import com.lanbedex.dm.framework.ui.fragments.MapFragment
import com.lanbedex.dm.framework.utils.StringUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Wrapper class for displaying and manipulating Offices UI models
 */
data class OfficeData(
    var officeID: String = "",
    var title: String = "",
    var address: String = "",
    var latitude: Double? = null,
    var longitude: Double? = null,
    var customData: List<DynamicData>? = null,
    var distance: Float? = null,
    var position: Int = 0
) : BaseDMData<Office>(), MapFragment.Mappable {

    override fun setDetailsFromDBObject(dbObject: Office?) {
        dbObject?.run {
            this@OfficeData.officeID = this.officeID
            this@OfficeData.title = this.title
            this@OfficeData.address = this.address
            // When the entity's customData is null or empty, the model keeps its current list and
            // does not clear it.
            if (!StringUtil.isNullOrEmpty(this.customData)) {
                this@OfficeData.customData = Gson().fromJson<List<DynamicData>>(this.customData, object : TypeToken<List<DynamicData>>() {}.type)
            }
            this@OfficeData.longitude = this.longitude
            this@OfficeData.latitude = this.latitude
        }
    }

    override fun assignDetailsToDBObject(dbObject: Office?) {
        dbObject?.run {
            this.officeID = this@OfficeData.officeID
            this.title = this@OfficeData.title
            this.address = this@OfficeData.address
            // When the model's customData is null, the entity keeps whatever JSON it already held.
            this@OfficeData.customData?.let { this.customData = Gson().toJson(this@OfficeData.customData) }
            this.longitude = this@OfficeData.longitude
            this.latitude = this@OfficeData.latitude
        }
    }

    override fun showMarker(): Boolean {
        return true
    }

    override fun getLocation(): DMLocation {
        val location = DMLocation()
        location.address = this.address
        // A missing coordinate is not set on the location.
        this.latitude?.let { location.setLatitude(it) }
        this.longitude?.let { location.setLongitude(it) }

        return location
    }

    override fun getMarkerText(context: Context?): String {
        // The marker label is the position as text, so position 3 gives "3" and the default of 0
        // gives "0".
        return position.toString()
    }

    override fun getInfoWindow(context: Context?, layoutInflater: LayoutInflater?, parent: ViewGroup?): View {
        val tvDesc = TextView(context)
        tvDesc.text = title

        return tvDesc
    }


    override fun onInfoWindowClickListener(position: Int, context: Context?, callingFragment: Fragment) {

    }

    override fun onMarkerClickListener(context: Context?): Boolean {
        return false
    }
}
