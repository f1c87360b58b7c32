/*
 * Shows a sorted list of people. Each row shows a name, a line combining gender, age and date of
 * birth, a reference, ethnicity, an initials avatar coloured by gender behind any photo thumbnail,
 * and a special-cautions marker. Items sit in a SortedList ordered by name, then by internal ID
 * with the larger first, and SOR ID decides identity. The colours and the initials builder are
 * resolved once in the constructor and reused on every bind. Row taps go to an optional
 * PersonClickListener together with the row's current position.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

import org.raltalor.collect.android.views.TextShapeDrawable;

public class PersonAdapter extends SortedDetailAdapter<Person> {

  /**
   * The avatar background colours are looked up once here, so bindData reads no colour resources
   * per row.
   */
  private final int maleBackgroundColour;
  private final int femaleBackgroundColour;
  private final int unknownGenderColor;

  private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;

  private final LayoutInflater layoutInflater;
  /**
   * May be null, in which case row taps do nothing.
   */
  private final PersonClickListener personClickListener;
  private final Context context;

  public PersonAdapter(Context context, List<Person> personList, PersonClickListener personClickListener) {

    super(personList);

    this.personClickListener = personClickListener;
    this.context = context;
    this.layoutInflater = LayoutInflater.from(context);
    this.maleBackgroundColour = ContextCompat.getColor(context, R.color.allegation_male);
    this.femaleBackgroundColour = ContextCompat.getColor(context, R.color.allegation_female);
    this.unknownGenderColor = ContextCompat.getColor(context, R.color.allegation_unknown);
    this.initialsDrawableBuilder = ClientUtil.getInitialsBuilder(context.getResources());
  }

  @Override
  public DetailItemViewHolder<Person> onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = layoutInflater.inflate(R.layout.row_person, parent, false);
    return new ViewHolder(view);
  }

  @Override
  protected SortedList<Person> createSortedList() {
    return new SortedList<>(Person.class, new DMSortListCallback<Person>(this) {

      @Override
      public int compare(Person p1, Person p2) {
        // Names compare with String.compareTo, which is case-sensitive: "Zed" sorts before "bob"
        // because uppercase letters have lower char values. A null name on p1 throws.
        int compare = p1.getName().compareTo(p2.getName());
        if (compare == 0) {
          // Equal names put the larger internal ID first. IDs 3 and 7 give 7 before 3.
          return Long.compare(p2.getInternalID(), p1.getInternalID());
        } else {
          return compare;
        }
      }

      @Override
      public boolean areItemsTheSame(Person item1, Person item2) {
        // Identity is by SOR ID through equals, not by internal ID, so item1 must have a non-null
        // SOR ID.
        return item1.getSORID().equals(item2.getSORID());
      }

      @Override
      public boolean areContentsTheSame(Person oldItem, Person newItem) {
        // Always false, so a matched person is rebound on every re-add.
        return false;
      }
    });
  }

  /**
   * Hides a text view with no text rather than leaving an empty line. It also makes the view
   * visible again, because a recycled row may have been hidden before.
   */
  private void setText(TextView textView, String text) {
    if (StringUtil.isNullOrEmpty(text)) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setText(text);
      textView.setVisibility(View.VISIBLE);
    }
  }

  private class ViewHolder extends DetailItemViewHolder<Person> {

    private final ImageView personImage;
    private final TextView personName;
    private final TextView personDetails;
    private final TextView personDOB;
    private final TextView personReference;
    private final ImageView specialCautionsView;

    public ViewHolder(View itemView) {
      super(itemView);

      this.personImage = itemView.findViewById(R.id.row_person_image);
      this.personName = itemView.findViewById(R.id.row_person_name);
      this.personDetails = itemView.findViewById(R.id.row_person_details);
      this.personDOB = itemView.findViewById(R.id.row_person_dob);
      this.personReference = itemView.findViewById(R.id.row_person_reference);
      this.specialCautionsView = itemView.findViewById(R.id.row_person_special_cautions);

      itemView.setOnClickListener(view -> {
        // Without a listener, the tap is dropped before the position is even read.
        if (personClickListener == null) {
          return;
        }

        int adapterPosition = getAdapterPosition();
        // Ignores taps on a row that is mid-removal and has no adapter position.
        if (adapterPosition == RecyclerView.NO_POSITION) {
          return;
        }
        personClickListener.onClick(getItem(adapterPosition), adapterPosition);
      });
    }

    @Override
    public void bindData(Person person, int position) {

      // Name
      personName.setText(person.getFullName(context));

      // Format DOB
      String dateOfBirth = person.getFormattedDateOfBirth(context);
      int age = person.getAge();
      String typeOfSex = person.getGenderLocalizedString();
      // Visibility is reset first because a recycled holder may have been hidden by an earlier
      // bind.
      personDOB.setVisibility(View.VISIBLE);

      // Gender and date of birth choose the format. With both, it shows gender, age and DOB. With
      // only DOB, it shows age and DOB. With only gender, it shows gender alone, and age is left
      // out. With neither, the line is hidden.
      if (StringUtil.isNullOrEmpty(typeOfSex) && StringUtil.isNullOrEmpty(dateOfBirth)) {
        personDOB.setVisibility(View.GONE);
      } else if (StringUtil.isNullOrEmpty(typeOfSex)) {
        personDOB.setText(context.getString(R.string.person_search_result_row_age_dob, age, dateOfBirth));
      } else if (StringUtil.isNullOrEmpty(dateOfBirth)) {
        personDOB.setText(context.getString(R.string.person_search_result_row_gender, typeOfSex));
      } else {
        personDOB.setText(context.getString(R.string.person_search_result_row_gender_age_dob, typeOfSex, age, dateOfBirth));
      }

      // Reference and ethnicity each collapse when empty, through setText.
      setText(personReference, person.getReference());

      // Details
      setText(personDetails, person.getEthnicityLocalizedString());

      Client.GENDER_TYPE genderType = person.getGenderType();
      // The avatar colour is female or male when the gender type matches, and the unknown colour
      // otherwise, including for a null gender type.
      int backgroundColour = Client.GENDER_TYPE.FEMALE.equals(genderType) ?
          femaleBackgroundColour : Client.GENDER_TYPE.MALE.equals(genderType) ?
          maleBackgroundColour : unknownGenderColor;

      TextShapeDrawable initialsDrawable = initialsDrawableBuilder.buildRound(
          StringUtil.getInitials(context, person.getFirstName(), person.getLastName()), backgroundColour
      );
      // The initials drawable is built from the first and last name and handed to
      // getPhotoThumbnail along with the target view. A new BaseImageUtil is created for every
      // bind.
      new BaseImageUtil().getPhotoThumbnail(context, person, personImage, false, initialsDrawable);

      // Both branches set visibility, so a recycled row never keeps a stale cautions icon.
      if (StringUtil.isNullOrEmpty(person.getSpecialCautions())) {
        specialCautionsView.setVisibility(View.GONE);
      } else {
        specialCautionsView.setVisibility(View.VISIBLE);
      }

    }
  }

  /**
   * Receives the tapped person and its adapter position at the moment of the tap.
   */
  public interface PersonClickListener {
    void onClick(Person person, int adapterPosition);
  }
}
