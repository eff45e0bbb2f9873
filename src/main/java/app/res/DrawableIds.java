/*
 * Holds named int constants and nothing else: no methods, no instance state, and no code runs
 * beyond assigning these literals. Callers read a field by name to get its number. Each field is
 * static, final and set from a literal, so it is a compile-time constant: javac copies the number
 * into every class that names it instead of reading the field at run time. The 180 values are
 * distinct and strictly ascending in declaration order, running from 2131165231 to 2131165744,
 * with gaps between some runs.
 */
package app.res;

/**
 * Being final, the class cannot be subclassed, and since every member is static, the constants are
 * reached as DrawableIds.name with no instance needed. Because the fields are constant
 * expressions, they can serve as case labels in a switch. No two fields share a value, so a switch
 * listing several of them gets no duplicate-label compile error. If a value here changes, every
 * class that uses it must be recompiled, since each holds its own inlined copy of the old number.
 */
public final class DrawableIds {
	/**
	 * First and smallest value. From here through abc_vector_test the values rise by exactly one
	 * per field with no gap: 2131165309 − 2131165231 + 1 = 79 fields for 79 numbers. Inside this
	 * run, the next field's value is this field's value plus one.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=2131165231;
	public static final int abc_action_bar_item_background_material=2131165232;
	public static final int abc_btn_borderless_material=2131165233;
	public static final int abc_btn_check_material=2131165234;
	public static final int abc_btn_check_material_anim=2131165235;
	public static final int abc_btn_check_to_on_mtrl_000=2131165236;
	public static final int abc_btn_check_to_on_mtrl_015=2131165237;
	public static final int abc_btn_colored_material=2131165238;
	public static final int abc_btn_default_mtrl_shape=2131165239;
	public static final int abc_btn_radio_material=2131165240;
	public static final int abc_btn_radio_material_anim=2131165241;
	public static final int abc_btn_radio_to_on_mtrl_000=2131165242;
	public static final int abc_btn_radio_to_on_mtrl_015=2131165243;
	public static final int abc_btn_switch_to_on_mtrl_00001=2131165244;
	public static final int abc_btn_switch_to_on_mtrl_00012=2131165245;
	public static final int abc_cab_background_internal_bg=2131165246;
	public static final int abc_cab_background_top_material=2131165247;
	public static final int abc_cab_background_top_mtrl_alpha=2131165248;
	public static final int abc_control_background_material=2131165249;
	public static final int abc_dialog_material_background=2131165250;
	public static final int abc_edit_text_material=2131165251;
	public static final int abc_ic_ab_back_material=2131165252;
	public static final int abc_ic_arrow_drop_right_black_24dp=2131165253;
	public static final int abc_ic_clear_material=2131165254;
	public static final int abc_ic_commit_search_api_mtrl_alpha=2131165255;
	public static final int abc_ic_go_search_api_material=2131165256;
	public static final int abc_ic_menu_copy_mtrl_am_alpha=2131165257;
	public static final int abc_ic_menu_cut_mtrl_alpha=2131165258;
	public static final int abc_ic_menu_overflow_material=2131165259;
	public static final int abc_ic_menu_paste_mtrl_am_alpha=2131165260;
	public static final int abc_ic_menu_selectall_mtrl_alpha=2131165261;
	public static final int abc_ic_menu_share_mtrl_alpha=2131165262;
	public static final int abc_ic_search_api_material=2131165263;
	public static final int abc_ic_voice_search_api_material=2131165264;
	public static final int abc_item_background_holo_dark=2131165265;
	public static final int abc_item_background_holo_light=2131165266;
	public static final int abc_list_divider_material=2131165267;
	public static final int abc_list_divider_mtrl_alpha=2131165268;
	public static final int abc_list_focused_holo=2131165269;
	public static final int abc_list_longpressed_holo=2131165270;
	public static final int abc_list_pressed_holo_dark=2131165271;
	public static final int abc_list_pressed_holo_light=2131165272;
	public static final int abc_list_selector_background_transition_holo_dark=2131165273;
	public static final int abc_list_selector_background_transition_holo_light=2131165274;
	public static final int abc_list_selector_disabled_holo_dark=2131165275;
	public static final int abc_list_selector_disabled_holo_light=2131165276;
	public static final int abc_list_selector_holo_dark=2131165277;
	public static final int abc_list_selector_holo_light=2131165278;
	public static final int abc_menu_hardkey_panel_mtrl_mult=2131165279;
	public static final int abc_popup_background_mtrl_mult=2131165280;
	public static final int abc_ratingbar_indicator_material=2131165281;
	public static final int abc_ratingbar_material=2131165282;
	public static final int abc_ratingbar_small_material=2131165283;
	public static final int abc_scrubber_control_off_mtrl_alpha=2131165284;
	public static final int abc_scrubber_control_to_pressed_mtrl_000=2131165285;
	public static final int abc_scrubber_control_to_pressed_mtrl_005=2131165286;
	public static final int abc_scrubber_primary_mtrl_alpha=2131165287;
	public static final int abc_scrubber_track_mtrl_alpha=2131165288;
	public static final int abc_seekbar_thumb_material=2131165289;
	public static final int abc_seekbar_tick_mark_material=2131165290;
	public static final int abc_seekbar_track_material=2131165291;
	public static final int abc_spinner_mtrl_am_alpha=2131165292;
	public static final int abc_spinner_textfield_background_material=2131165293;
	public static final int abc_star_black_48dp=2131165294;
	public static final int abc_star_half_black_48dp=2131165295;
	public static final int abc_switch_thumb_material=2131165296;
	public static final int abc_switch_track_mtrl_alpha=2131165297;
	public static final int abc_tab_indicator_material=2131165298;
	public static final int abc_tab_indicator_mtrl_alpha=2131165299;
	public static final int abc_text_cursor_material=2131165300;
	public static final int abc_text_select_handle_left_mtrl=2131165301;
	public static final int abc_text_select_handle_middle_mtrl=2131165302;
	public static final int abc_text_select_handle_right_mtrl=2131165303;
	public static final int abc_textfield_activated_mtrl_alpha=2131165304;
	public static final int abc_textfield_default_mtrl_alpha=2131165305;
	public static final int abc_textfield_search_activated_mtrl_alpha=2131165306;
	public static final int abc_textfield_search_default_mtrl_alpha=2131165307;
	public static final int abc_textfield_search_material=2131165308;
	public static final int abc_vector_test=2131165309;
	/**
	 * The sequence breaks here: the previous field is 2131165309 and this one is 2131165319, so
	 * the nine numbers between them belong to no field in this class. Code must not step from one
	 * field to the next by adding one across a gap like this.
	 */
	public static final int avd_hide_password=2131165319;
	public static final int avd_show_password=2131165320;
	/**
	 * Another unbroken run starts here, from 2131165332 to 2131165339. That is eight fields, each
	 * one more than the field before it, coming after a gap of eleven from avd_show_password.
	 */
	public static final int btn_checkbox_checked_mtrl=2131165332;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131165333;
	public static final int btn_checkbox_unchecked_mtrl=2131165334;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131165335;
	public static final int btn_radio_off_mtrl=2131165336;
	public static final int btn_radio_off_to_on_mtrl_animation=2131165337;
	public static final int btn_radio_on_mtrl=2131165338;
	public static final int btn_radio_on_to_off_mtrl_animation=2131165339;
	/**
	 * Jumps from 2131165339 to 2131165413, a gap of 74 numbers. The five design_ fields after it
	 * are consecutive, from 2131165413 to 2131165417.
	 */
	public static final int design_fab_background=2131165413;
	public static final int design_ic_visibility=2131165414;
	public static final int design_ic_visibility_off=2131165415;
	public static final int design_password_eye=2131165416;
	public static final int design_snackbar_background=2131165417;
	/**
	 * The ic_ fields are not contiguous. They run 2131165449, then 2131165452 and 2131165453, then
	 * 2131165456 through 2131165463, then 2131165465, skipping one or two numbers at each break.
	 * Ascending order still holds across the breaks.
	 */
	public static final int ic_arrow_back_black_24=2131165449;
	public static final int ic_clear_black_24=2131165452;
	public static final int ic_clock_black_24dp=2131165453;
	public static final int ic_keyboard_black_24dp=2131165456;
	public static final int ic_m3_chip_check=2131165457;
	public static final int ic_m3_chip_checked_circle=2131165458;
	public static final int ic_m3_chip_close=2131165459;
	public static final int ic_mtrl_checked_circle=2131165460;
	public static final int ic_mtrl_chip_checked_black=2131165461;
	public static final int ic_mtrl_chip_checked_circle=2131165462;
	public static final int ic_mtrl_chip_close_circle=2131165463;
	public static final int ic_search_black_24=2131165465;
	/**
	 * A run of 21 consecutive values begins here and ends at material_ic_menu_arrow_up_black_24dp:
	 * 2131165495 − 2131165475 + 1 = 21. The gap before it is ten, counted from 2131165465.
	 */
	public static final int m3_appbar_background=2131165475;
	public static final int m3_avd_hide_password=2131165476;
	public static final int m3_avd_show_password=2131165477;
	public static final int m3_password_eye=2131165478;
	public static final int m3_popupmenu_background_overlay=2131165479;
	public static final int m3_radiobutton_ripple=2131165480;
	public static final int m3_selection_control_ripple=2131165481;
	public static final int m3_tabs_background=2131165482;
	public static final int m3_tabs_line_indicator=2131165483;
	public static final int m3_tabs_rounded_line_indicator=2131165484;
	public static final int m3_tabs_transparent_background=2131165485;
	public static final int material_cursor_drawable=2131165486;
	public static final int material_ic_calendar_black_24dp=2131165487;
	public static final int material_ic_clear_black_24dp=2131165488;
	public static final int material_ic_edit_black_24dp=2131165489;
	public static final int material_ic_keyboard_arrow_left_black_24dp=2131165490;
	public static final int material_ic_keyboard_arrow_next_black_24dp=2131165491;
	public static final int material_ic_keyboard_arrow_previous_black_24dp=2131165492;
	public static final int material_ic_keyboard_arrow_right_black_24dp=2131165493;
	public static final int material_ic_menu_arrow_down_black_24dp=2131165494;
	public static final int material_ic_menu_arrow_up_black_24dp=2131165495;
	/**
	 * The longest run in the class starts here after skipping two numbers. It ends at
	 * mtrl_tabs_default_indicator: 2131165534 − 2131165498 + 1 = 37 consecutive fields.
	 */
	public static final int mtrl_bottomsheet_drag_handle=2131165498;
	public static final int mtrl_checkbox_button=2131165499;
	public static final int mtrl_checkbox_button_checked_unchecked=2131165500;
	public static final int mtrl_checkbox_button_icon=2131165501;
	public static final int mtrl_checkbox_button_icon_checked_indeterminate=2131165502;
	public static final int mtrl_checkbox_button_icon_checked_unchecked=2131165503;
	public static final int mtrl_checkbox_button_icon_indeterminate_checked=2131165504;
	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked=2131165505;
	public static final int mtrl_checkbox_button_icon_unchecked_checked=2131165506;
	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate=2131165507;
	public static final int mtrl_checkbox_button_unchecked_checked=2131165508;
	public static final int mtrl_dialog_background=2131165509;
	public static final int mtrl_dropdown_arrow=2131165510;
	public static final int mtrl_ic_arrow_drop_down=2131165511;
	public static final int mtrl_ic_arrow_drop_up=2131165512;
	public static final int mtrl_ic_cancel=2131165513;
	public static final int mtrl_ic_check_mark=2131165514;
	public static final int mtrl_ic_checkbox_checked=2131165515;
	public static final int mtrl_ic_checkbox_unchecked=2131165516;
	public static final int mtrl_ic_error=2131165517;
	public static final int mtrl_ic_indeterminate=2131165518;
	public static final int mtrl_navigation_bar_item_background=2131165519;
	public static final int mtrl_popupmenu_background=2131165520;
	public static final int mtrl_popupmenu_background_overlay=2131165521;
	public static final int mtrl_switch_thumb=2131165522;
	public static final int mtrl_switch_thumb_checked=2131165523;
	public static final int mtrl_switch_thumb_checked_pressed=2131165524;
	public static final int mtrl_switch_thumb_checked_unchecked=2131165525;
	public static final int mtrl_switch_thumb_pressed=2131165526;
	public static final int mtrl_switch_thumb_pressed_checked=2131165527;
	public static final int mtrl_switch_thumb_pressed_unchecked=2131165528;
	public static final int mtrl_switch_thumb_unchecked=2131165529;
	public static final int mtrl_switch_thumb_unchecked_checked=2131165530;
	public static final int mtrl_switch_thumb_unchecked_pressed=2131165531;
	public static final int mtrl_switch_track=2131165532;
	public static final int mtrl_switch_track_decoration=2131165533;
	public static final int mtrl_tabs_default_indicator=2131165534;
	/**
	 * A single field stands between two skipped numbers, 2131165535 and 2131165537. Contiguity
	 * resumes at the next field, which starts twelve consecutive values ending at 2131165549.
	 */
	public static final int navigation_empty_icon=2131165536;
	public static final int notification_action_background=2131165538;
	public static final int notification_bg=2131165539;
	public static final int notification_bg_low=2131165540;
	public static final int notification_bg_low_normal=2131165541;
	public static final int notification_bg_low_pressed=2131165542;
	public static final int notification_bg_normal=2131165543;
	public static final int notification_bg_normal_pressed=2131165544;
	public static final int notification_icon_background=2131165545;
	public static final int notification_template_icon_bg=2131165546;
	public static final int notification_template_icon_low_bg=2131165547;
	public static final int notification_tile_bg=2131165548;
	public static final int notify_panel_notification_icon_bg=2131165549;
	/**
	 * This is the widest gap in the list: 2131165742 − 2131165549 = 193. Only three fields lie
	 * above it, and all three are consecutive.
	 */
	public static final int test_level_drawable=2131165742;
	public static final int tooltip_frame_dark=2131165743;
	/**
	 * Last and largest value. The full span is 2131165744 − 2131165231 = 513, yet only 180 fields
	 * exist, so a value in that range may name no field at all. Headroom to Integer.MAX_VALUE is
	 * 2147483647 − 2131165744 = 16317903, so adding an offset above that to any of these ints
	 * overflows to a negative number. Declaration order is sorted, but Class.getFields does not
	 * promise that order, so sort any array built by reflection before using Arrays.binarySearch
	 * on it.
	 */
	public static final int tooltip_frame_light=2131165744;
}
