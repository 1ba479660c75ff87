/*
 * Turns an Android layout resource id and an inflated root view into the matching typed
 * ViewDataBinding, and answers the reverse lookups the data binding library asks of a mapper. The
 * static block fills INTERNAL_LAYOUT_ID_LOOKUP, which maps each of 21 layout resource ids to a
 * local number from 1 to 21. The single-view getDataBinder switches on that number, checks the
 * root view's tag against one expected string per layout, and constructs that layout's binding
 * class. getLayoutId goes the other way, from a tag string to a resource id, through
 * InnerLayoutIdLookup, while convertBrIdToString reads InnerBrLookup. Layouts missing from the
 * table yield null, and collectDependencies returns one further mapper instance from the library's
 * base adapters package.
 */
package com.prirovia.app;

import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.prirovia.app.databinding.ActivityAccountSafeBindingImpl;
import com.prirovia.app.databinding.ActivityAddressInfoBindingImpl;
import com.prirovia.app.databinding.ActivityCustomerServiceDetailBindingImpl;
import com.prirovia.app.databinding.ActivityEditDescBindingImpl;
import com.prirovia.app.databinding.ActivityEvaluateOrderBindingImpl;
import com.prirovia.app.databinding.ActivityIdCardBindingImpl;
import com.prirovia.app.databinding.ActivityMatchSettingBindingImpl;
import com.prirovia.app.databinding.ActivityMatchingUserBindingImpl;
import com.prirovia.app.databinding.ActivityMessageDetailBindingImpl;
import com.prirovia.app.databinding.ActivityMessageDetailMoreBindingImpl;
import com.prirovia.app.databinding.ActivityMessageListBindingImpl;
import com.prirovia.app.databinding.ActivityMyTagBindingImpl;
import com.prirovia.app.databinding.ActivityOneKeyLoginBindingImpl;
import com.prirovia.app.databinding.ActivityPhoneCodeLoginBindingImpl;
import com.prirovia.app.databinding.ActivityQuestionBindingImpl;
import com.prirovia.app.databinding.ActivitySearchUserBindingImpl;
import com.prirovia.app.databinding.ActivitySearchUserResultBindingImpl;
import com.prirovia.app.databinding.ActivitySeeMapBindingImpl;
import com.prirovia.app.databinding.FragmentIdCardInputBindingImpl;
import com.prirovia.app.databinding.FragmentIdCardPhotoBindingImpl;
import com.prirovia.app.databinding.FragmentOrderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state: every table is static and filled once during class initialization,
 * which the JVM runs a single time, so any number of instances share the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder treats any value not above 0 as an unknown layout. Adding a layout needs the
   * next free number, a put in the static block, a case in the switch, and a matching tag key in
   * InnerLayoutIdLookup; leaving out any one of these makes that layout return null, throw, or
   * fail its reverse lookup.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSAFE = 1;

  private static final int LAYOUT_ACTIVITYADDRESSINFO = 2;

  private static final int LAYOUT_ACTIVITYCUSTOMERSERVICEDETAIL = 3;

  private static final int LAYOUT_ACTIVITYEDITDESC = 4;

  private static final int LAYOUT_ACTIVITYEVALUATEORDER = 5;

  private static final int LAYOUT_ACTIVITYIDCARD = 6;

  private static final int LAYOUT_ACTIVITYMATCHSETTING = 7;

  private static final int LAYOUT_ACTIVITYMATCHINGUSER = 8;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL = 9;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAILMORE = 10;

  private static final int LAYOUT_ACTIVITYMESSAGELIST = 11;

  private static final int LAYOUT_ACTIVITYMYTAG = 12;

  private static final int LAYOUT_ACTIVITYONEKEYLOGIN = 13;

  private static final int LAYOUT_ACTIVITYPHONECODELOGIN = 14;

  private static final int LAYOUT_ACTIVITYQUESTION = 15;

  private static final int LAYOUT_ACTIVITYSEARCHUSER = 16;

  private static final int LAYOUT_ACTIVITYSEARCHUSERRESULT = 17;

  private static final int LAYOUT_ACTIVITYSEEMAP = 18;

  private static final int LAYOUT_FRAGMENTIDCARDINPUT = 19;

  private static final int LAYOUT_FRAGMENTIDCARDPHOTO = 20;

  private static final int LAYOUT_FRAGMENTORDER = 21;

  /**
   * The initial capacity equals the 21 entries put below; it is only a sizing hint, so more
   * entries still fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Keys are the app's R.layout ids and values the local numbers above; two puts with the same
    // key would leave only the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_account_safe, LAYOUT_ACTIVITYACCOUNTSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_address_info, LAYOUT_ACTIVITYADDRESSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_customer_service_detail, LAYOUT_ACTIVITYCUSTOMERSERVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_edit_desc, LAYOUT_ACTIVITYEDITDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_evaluate_order, LAYOUT_ACTIVITYEVALUATEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_id_card, LAYOUT_ACTIVITYIDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_match_setting, LAYOUT_ACTIVITYMATCHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_matching_user, LAYOUT_ACTIVITYMATCHINGUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_message_detail, LAYOUT_ACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_message_detail_more, LAYOUT_ACTIVITYMESSAGEDETAILMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_message_list, LAYOUT_ACTIVITYMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_my_tag, LAYOUT_ACTIVITYMYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_one_key_login, LAYOUT_ACTIVITYONEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_phone_code_login, LAYOUT_ACTIVITYPHONECODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_question, LAYOUT_ACTIVITYQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_search_user, LAYOUT_ACTIVITYSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_search_user_result, LAYOUT_ACTIVITYSEARCHUSERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.activity_see_map, LAYOUT_ACTIVITYSEEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.fragment_id_card_input, LAYOUT_FRAGMENTIDCARDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.fragment_id_card_photo, LAYOUT_FRAGMENTIDCARDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirovia.app.R.layout.fragment_order, LAYOUT_FRAGMENTORDER);
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // Example: passing R.layout.activity_edit_desc yields 4 and reaches the
    // LAYOUT_ACTIVITYEDITDESC case, while an id absent from the table yields 0 and skips straight
    // to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an unknown layout id returns null even
      // when the view carries no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails loudly here instead of returning null,
        // so the caller cannot mistake it for an unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // Every number the table can return, 1 through 21, has a case below, so a known layout
      // always ends in either a new binding or an exception; none of them falls out of the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTSAFE: {
          // The literal goes first in equals, so a tag that is not a String, or is a different
          // string, simply fails the match and reaches the throw below. Each expected string must
          // stay identical to its key in InnerLayoutIdLookup, or getLayoutId and this check would
          // disagree about the same view.
          if("layout/activity_account_safe_0".equals(tag)) {
            return new ActivityAccountSafeBindingImpl(component, view);
          }
          // The message appends the tag through string concatenation, which uses its toString, so
          // the received value shows up in the error whatever its type.
          throw new IllegalArgumentException("The tag for activity_account_safe is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSINFO: {
          if("layout/activity_address_info_0".equals(tag)) {
            return new ActivityAddressInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMERSERVICEDETAIL: {
          if("layout/activity_customer_service_detail_0".equals(tag)) {
            return new ActivityCustomerServiceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_service_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITDESC: {
          if("layout/activity_edit_desc_0".equals(tag)) {
            return new ActivityEditDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVALUATEORDER: {
          if("layout/activity_evaluate_order_0".equals(tag)) {
            return new ActivityEvaluateOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_evaluate_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDCARD: {
          if("layout/activity_id_card_0".equals(tag)) {
            return new ActivityIdCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_id_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCHSETTING: {
          if("layout/activity_match_setting_0".equals(tag)) {
            return new ActivityMatchSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_match_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCHINGUSER: {
          if("layout/activity_matching_user_0".equals(tag)) {
            return new ActivityMatchingUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_matching_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEDETAIL: {
          if("layout/activity_message_detail_0".equals(tag)) {
            return new ActivityMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEDETAILMORE: {
          if("layout/activity_message_detail_more_0".equals(tag)) {
            return new ActivityMessageDetailMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_detail_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGELIST: {
          if("layout/activity_message_list_0".equals(tag)) {
            return new ActivityMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYTAG: {
          if("layout/activity_my_tag_0".equals(tag)) {
            return new ActivityMyTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONEKEYLOGIN: {
          if("layout/activity_one_key_login_0".equals(tag)) {
            return new ActivityOneKeyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_one_key_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONECODELOGIN: {
          if("layout/activity_phone_code_login_0".equals(tag)) {
            return new ActivityPhoneCodeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUESTION: {
          if("layout/activity_question_0".equals(tag)) {
            return new ActivityQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHUSER: {
          if("layout/activity_search_user_0".equals(tag)) {
            return new ActivitySearchUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHUSERRESULT: {
          if("layout/activity_search_user_result_0".equals(tag)) {
            return new ActivitySearchUserResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_user_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEMAP: {
          if("layout/activity_see_map_0".equals(tag)) {
            return new ActivitySeeMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDCARDINPUT: {
          if("layout/fragment_id_card_input_0".equals(tag)) {
            return new FragmentIdCardInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id_card_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDCARDPHOTO: {
          if("layout/fragment_id_card_photo_0".equals(tag)) {
            return new FragmentIdCardPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id_card_photo is invalid. Received: " + tag);
        }
        // Last case in the switch; a layout added after this one needs its own block here in the
        // same shape, with its own tag check and its own binding class.
        case  LAYOUT_FRAGMENTORDER: {
          if("layout/fragment_order_0".equals(tag)) {
            return new FragmentOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no entry in INTERNAL_LAYOUT_ID_LOOKUP, since every known
    // number returns or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which is what keeps the views[0]
    // access below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout with an untagged first view this
      // throws; in every other case, known layout or not, no binding is built on this path and the
      // method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers see a single "no layout"
    // result for both.
    if (tag == null) {
      return 0;
    }
    // Only the exact strings stored in InnerLayoutIdLookup match. For example
    // "layout/fragment_order_0" returns R.layout.fragment_order, while any other spelling or
    // suffix returns 0. Calling this triggers the lazy build of that map the first time.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, since unboxing a missing entry would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and only id 0 is stored, so every other id
    // converts to null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for its single entry; each call builds a new list and a new dependency mapper instead
    // of reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a separate nested class, its static map is built on first access to sKeys, which happens
   * in getLayoutId, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With capacity 21 and the default load factor the map starts with 32 buckets and resizes past
     * 24 entries, so all 21 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Keys are the same tag strings getDataBinder checks and values are R.layout ids, making
      // this map the inverse of that check.
      sKeys.put("layout/activity_account_safe_0", com.prirovia.app.R.layout.activity_account_safe);
      sKeys.put("layout/activity_address_info_0", com.prirovia.app.R.layout.activity_address_info);
      sKeys.put("layout/activity_customer_service_detail_0", com.prirovia.app.R.layout.activity_customer_service_detail);
      sKeys.put("layout/activity_edit_desc_0", com.prirovia.app.R.layout.activity_edit_desc);
      sKeys.put("layout/activity_evaluate_order_0", com.prirovia.app.R.layout.activity_evaluate_order);
      sKeys.put("layout/activity_id_card_0", com.prirovia.app.R.layout.activity_id_card);
      sKeys.put("layout/activity_match_setting_0", com.prirovia.app.R.layout.activity_match_setting);
      sKeys.put("layout/activity_matching_user_0", com.prirovia.app.R.layout.activity_matching_user);
      sKeys.put("layout/activity_message_detail_0", com.prirovia.app.R.layout.activity_message_detail);
      sKeys.put("layout/activity_message_detail_more_0", com.prirovia.app.R.layout.activity_message_detail_more);
      sKeys.put("layout/activity_message_list_0", com.prirovia.app.R.layout.activity_message_list);
      sKeys.put("layout/activity_my_tag_0", com.prirovia.app.R.layout.activity_my_tag);
      sKeys.put("layout/activity_one_key_login_0", com.prirovia.app.R.layout.activity_one_key_login);
      sKeys.put("layout/activity_phone_code_login_0", com.prirovia.app.R.layout.activity_phone_code_login);
      sKeys.put("layout/activity_question_0", com.prirovia.app.R.layout.activity_question);
      sKeys.put("layout/activity_search_user_0", com.prirovia.app.R.layout.activity_search_user);
      sKeys.put("layout/activity_search_user_result_0", com.prirovia.app.R.layout.activity_search_user_result);
      sKeys.put("layout/activity_see_map_0", com.prirovia.app.R.layout.activity_see_map);
      sKeys.put("layout/fragment_id_card_input_0", com.prirovia.app.R.layout.fragment_id_card_input);
      sKeys.put("layout/fragment_id_card_photo_0", com.prirovia.app.R.layout.fragment_id_card_photo);
      sKeys.put("layout/fragment_order_0", com.prirovia.app.R.layout.fragment_order);
    }
  }

  /**
   * Also built lazily, on the first convertBrIdToString call, so loading the outer class alone
   * does not fill it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 is a sizing hint only; just one entry is stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 maps to "_all", the only id convertBrIdToString can turn into a non-null string.
      sKeys.put(0, "_all");
    }
  }
}
