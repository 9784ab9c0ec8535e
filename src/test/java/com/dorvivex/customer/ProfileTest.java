/*
 * Drives the settings screen and the screens it opens under Robolectric, checking each form's
 * refusals in order and then what the stub store holds after a save. Tests sign in as a seeded
 * user, open settings from the user tab, fill fields with type or typeIn, and read results back on
 * screen after deliverResult or through stored(). stored() returns store values as JSON, so
 * strings arrive quoted. List dialogs are worked through pick and confirm dialogs through
 * confirmDialog. The last group writes a pay password into the store and reads how settings and
 * the pay-password screen classify it.
 */
package com.dorvivex.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorvivex.customer.app.AddLocationCityActivity;
import com.dorvivex.customer.app.BindingSuperiorActivity;
import com.dorvivex.customer.app.FeedBackActivity;
import com.dorvivex.customer.app.ForgetPayPasswordActivity;
import com.dorvivex.customer.app.LocationCityActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.PasswordActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.app.ReviseAddressActivity;
import com.dorvivex.customer.app.ReviseNameActivity;
import com.dorvivex.customer.app.RevisePasswordActivity;
import com.dorvivex.customer.app.RevisePayPasswordActivity;
import com.dorvivex.customer.app.UserSettingsActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.GetUserAddressList;
import com.dorvivex.customer.tools.MyTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nickname, live city, login password (change, and set when
 * there is none), shipping addresses, clear cache, feedback, referrer, pay password (set, change,
 * forgotten); then the pay-password sentinels the settings and the pay-password screen rest on.
 */
public class ProfileTest extends CustomerTest {

    /**
     * The settings screen as the user opens it: the "Mine" tab's settings icon. It shows the signed-in
     * user at once and again when mycenter/user/info answers (the same row, signIn copied it).
     */
    private static UserSettingsActivity openSettings() throws Exception {
        // The user tab is shown first so its settings icon can be tapped; follow hands back the
        // settings screen that the tap started.
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_user);
        click(main, R.id.img_setup);
        return follow(main, UserSettingsActivity.class);
    }

    /** The value at a path of the stand-in server's store, as JSON. */
    private static String stored(String path) throws Exception {
        // Strings come back quoted and numbers bare (e.g. "4"), as JSON writes them.
        return control("GET", "/stub/get?path=" + path, null);
    }

    /** Taps a text field and types into it: the field gets the focus, as on a phone. */
    private static void typeIn(android.app.Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        // Both the view's own focus and the activity's current focus are set before typing.
        v.requestFocus();
        shadowOf(activity).setCurrentFocus(v); // Robolectric's activity keeps its own current focus
        type(activity, id, text);
    }

    /** Taps the confirm button of the dialog on screen (CustomDialog). */
    private static void confirmDialog() {
        // Finds the positive button by its id in the latest dialog; idling lets the work the
        // confirm posts run before the next step.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks the entry with that text in the list dialog on screen (the area picker's levels). */
    private static void pick(final String entry) throws Exception {
        // A one-slot array carries the dialog out of the anonymous Callable, whose captured locals
        // must be final.
        final AlertDialog[] dialog = new AlertDialog[1];
        waitFor("the picker listing " + entry, new Callable<Boolean>() {
            public Boolean call() {
                dialog[0] = ShadowAlertDialog.getLatestAlertDialog();
                // The wait matches the entry as a substring of the joined items, so it can pass on
                // "北京" while only "北京市" exists; the loop below then demands an exact match.
                return dialog[0] != null && dialog[0].isShowing()
                        && Arrays.asList(shadowOf(dialog[0]).getItems()).toString().contains(entry);
            }
        });
        CharSequence[] items = shadowOf(dialog[0]).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(entry)) {
                shadowOf(dialog[0]).clickOnItem(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when the entry appeared only inside a longer item.
        throw new AssertionError(entry + " not in " + Arrays.toString(items));
    }

    // ---------------------------------------------------------------- nickname, live city, login password

    @Test
    public void nicknameIsSavedAndShownInSettings() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings();
        click(settings, R.id.rl_name);
        ReviseNameActivity revise = follow(settings, ReviseNameActivity.class);
        // A lone space counts as no nickname.
        type(revise, R.id.et_name, " ");
        click(revise, R.id.btn_save);
        waitForToast("请输入昵称");
        type(revise, R.id.et_name, "大明");
        click(revise, R.id.btn_save);
        waitFor("the name screen closes", finished(revise));
        deliverResult(settings, revise);
        assertEquals("大明", text(settings, R.id.tv_name));
        assertEquals("\"大明\"", stored("users.1.nickName"));
    }

    @Test
    public void liveCityIsSavedAndShownInSettings() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings();
        click(settings, R.id.rl_address);
        ReviseAddressActivity revise = follow(settings, ReviseAddressActivity.class);
        // The screen opens with the current city filled in.
        assertEquals("北京", text(revise, R.id.et_address));
        type(revise, R.id.et_address, "上海");
        click(revise, R.id.btn_save);
        waitFor("the city screen closes", finished(revise));
        deliverResult(settings, revise);
        assertEquals("上海", text(settings, R.id.tv_address));
        assertEquals("\"上海\"", stored("users.1.liveCity"));
    }

    @Test
    public void loginPasswordChangeNeedsTheOldOne() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings();
        assertEquals("修改", text(settings, R.id.tv_pwd_info));
        click(settings, R.id.rl_password);
        RevisePasswordActivity revise = follow(settings, RevisePasswordActivity.class);
        // The server checks the old password; 123456 is the one user index 1 has.
        type(revise, R.id.ed_oldpassword, "000000");
        type(revise, R.id.ed_password, "abc123");
        type(revise, R.id.ed_password_affirm, "abc123");
        click(revise, R.id.btn_reset);
        waitForToast("原密码错误");
        type(revise, R.id.ed_oldpassword, "123456");
        click(revise, R.id.btn_reset);
        waitFor("the password screen closes", finished(revise));
        deliverResult(settings, revise);
        assertEquals("修改", text(settings, R.id.tv_pwd_info));
        // The server keeps the md5 of the new password, not its text.
        assertEquals("\"" + MyTool.md5("abc123") + "\"", stored("users.1.password"));
    }

    @Test
    public void settingsSetsAPasswordForAUserWithoutOne() throws Exception {
        // An empty stored password makes settings offer 设置密码 and open PasswordActivity instead of
        // the change screen.
        control("POST", "/stub/set?path=users.2.password", "\"\"");
        signIn(2);
        UserSettingsActivity settings = openSettings();
        assertEquals("设置密码", text(settings, R.id.tv_pwd_info));
        click(settings, R.id.rl_password);
        PasswordActivity password = follow(settings, PasswordActivity.class);
        type(password, R.id.ed_password, "abc123");
        // The confirmation differs by one character, so the two-entry check refuses it.
        type(password, R.id.ed_password_affirm, "abc124");
        click(password, R.id.btn_logon);
        waitForToast("您两次密码输入有误，请重新输入...");
        type(password, R.id.ed_password_affirm, "abc123");
        click(password, R.id.btn_logon);
        waitFor("the password screen closes", finished(password));
        deliverResult(settings, password);
        // Once a password is set, the label switches to the change mode.
        assertEquals("修改", text(settings, R.id.tv_pwd_info));
        assertEquals("\"" + MyTool.md5("abc123") + "\"", stored("users.2.password"));
    }

    // ---------------------------------------------------------------- shipping addresses

    private static LocationCityActivity openAddresses(UserSettingsActivity settings) throws Exception {
        click(settings, R.id.rl_location);
        LocationCityActivity list = follow(settings, LocationCityActivity.class);
        // Waits for the two seeded addresses before anything else.
        waitFor("the addresses", rowCount((ListView) list.findViewById(R.id.lv_address), 2));
        return list;
    }

    @Test
    public void addressesListSetDefaultAndDelete() throws Exception {
        signIn(1);
        LocationCityActivity list = openAddresses(openSettings());
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        assertTrue(rows(lv).toString(), rows(lv).get(1).contains("北京市北京市朝阳区建国路88号"));
        // The row's buttons sit on a view built fresh from the adapter, so they work only through
        // the listeners getView sets.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_set_default).performClick();
        waitFor("the second address is the default", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // isDefault is stored as a number and compares as bare "1" and "0"; the old
                // default loses its flag when the new one gets it.
                return stored("addresses.1.isDefault").equals("1") && stored("addresses.0.isDefault").equals("0");
            }
        });
        // Deleting asks first; idling brings up the confirm dialog before its text is read.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要删除吗？"));
        confirmDialog();
        waitFor("one address left", rowCount(lv, 1));
        assertTrue(rows(lv).get(0).contains("北京市北京市朝阳区建国路88号"));
        // The store keeps the remaining address and drops the deleted one.
        assertTrue(stored("addresses").contains("建国路88号") && !stored("addresses").contains("王府井大街1号"));
    }

    @Test
    public void orderPreGetsTheTappedAddressBack() throws Exception {
        signIn(1);
        // from=orderpre opens the list in pick mode: the edit controls are hidden and a tap
        // returns the address.
        LocationCityActivity list = open(LocationCityActivity.class,
                new Intent().setClassName("com.dorvivex.customer.app", LocationCityActivity.class.getName()).putExtra("from", "orderpre"));
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        waitFor("the addresses", rowCount(lv, 2));
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.rl_address_edit).getVisibility());
        // The tapped row finishes the screen with the address as a Serializable extra; row 1 is id
        // 2.
        shadowOf(lv).performItemClick(1);
        assertTrue(list.isFinishing());
        GetUserAddressList.ResultBean address = (GetUserAddressList.ResultBean) shadowOf(list).getResultIntent().getSerializableExtra("address");
        assertEquals(2, address.getId());
        assertEquals("建国路88号", address.getAddress());
    }

    @Test
    public void addAddressChecksEachFieldAndTheListShowsIt() throws Exception {
        signIn(1);
        LocationCityActivity list = openAddresses(openSettings());
        click(list, R.id.btn_right);
        AddLocationCityActivity add = follow(list, AddLocationCityActivity.class);
        // Each tap of save stops at the first field missing or wrong, in order: name, phone, city,
        // postcode, detail.
        click(add, R.id.btn_add_location);
        waitForToast("请填写收货人姓名");
        type(add, R.id.et_name, "张三");
        // Five digits are not a valid mobile number.
        typeIn(add, R.id.et_phone, "12345");
        click(add, R.id.btn_add_location);
        waitForToast("您输入的手机号有误，请重新输入");
        type(add, R.id.et_phone, "13912345678");
        click(add, R.id.btn_add_location);
        waitForToast("请选择城市");
        click(add, R.id.tv_province);
        // The picker goes three levels deep, one dialog per level; the field joins the picks with
        // spaces while the list row joins them without.
        pick("浙江省");
        pick("杭州市");
        pick("西湖区");
        assertEquals("浙江省 杭州市 西湖区", text(add, R.id.tv_province));
        click(add, R.id.btn_add_location);
        waitForToast("请填写邮编");
        type(add, R.id.et_postcode, "310000");
        click(add, R.id.btn_add_location);
        waitForToast("请填写详细地址");
        type(add, R.id.et_location, "文三路1号");
        click(add, R.id.btn_add_location);
        waitForToast("保存成功");
        waitFor("the add screen closes", finished(add));
        deliverResult(list, add);
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        waitFor("three addresses", rowCount(lv, 3));
        assertTrue(rows(lv).get(2).toString(), rows(lv).get(2).containsAll(Arrays.asList("张三", "13912345678", "浙江省杭州市西湖区文三路1号")));
    }

    @Test
    public void editAddressPicksFromTheSavedPlaceAndTheListShowsTheChange() throws Exception {
        signIn(1);
        LocationCityActivity list = openAddresses(openSettings());
        final ListView lv = (ListView) list.findViewById(R.id.lv_address);
        // A finger works the screen: in touch mode only a field that asks for it has the focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_edit).performClick();
        AddLocationCityActivity edit = follow(list, AddLocationCityActivity.class);
        // The edit screen opens filled from the saved address.
        assertEquals("北京市 北京市 东城区", text(edit, R.id.tv_province));
        assertEquals("王府井大街1号", text(edit, R.id.et_location));
        // The region first, before any field was touched. Robolectric's activity keeps its own
        // current focus: it gets the one that the window has, as on a device.
        shadowOf(edit).setCurrentFocus(edit.getWindow().getDecorView().findFocus());
        click(edit, R.id.tv_province);
        // Picking starts again from the top level even though a place is already set.
        pick("北京市");
        pick("北京市");
        pick("西城区");
        typeIn(edit, R.id.et_location, "金融街2号");
        click(edit, R.id.btn_add_location);
        waitFor("the edit screen closes", finished(edit));
        deliverResult(list, edit);
        waitFor("the changed address", new Callable<Boolean>() {
            public Boolean call() {
                return rows(lv).size() == 2 && rows(lv).get(0).contains("北京市北京市西城区金融街2号");
            }
        });
        // The change is saved over the same address, index 0, rather than added.
        assertTrue(stored("addresses.0").contains("金融街2号"));
    }

    @Test
    public void editAddressOutsideTheBundledPlacesStillOpensThePicker() throws Exception {
        // Stores a province name that is not among the picker's entries: "北京" rather than "北京市".
        control("POST", "/stub/set?path=addresses.0.province", "\"北京\"");
        signIn(1);
        LocationCityActivity list = openAddresses(openSettings());
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_edit).performClick();
        AddLocationCityActivity edit = follow(list, AddLocationCityActivity.class);
        // The field shows the stored names as they are.
        assertEquals("北京 北京市 东城区", text(edit, R.id.tv_province));
        shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.et_name));
        click(edit, R.id.tv_province);
        pick("北京市");
        pick("北京市");
        pick("东城区");
        // Picking replaces the unknown province with the listed one.
        assertEquals("北京市 北京市 东城区", text(edit, R.id.tv_province));
    }

    // ---------------------------------------------------------------- clear cache, feedback, referrer

    @Test
    public void clearCacheShowsTheSizeBeforeAndAfter() throws Exception {
        signIn(1);
        // Puts 2048 bytes into the app's cache directory, so the size shown is at least 2048 /
        // 1024 = 2.00KB.
        FileOutputStream out = new FileOutputStream(new File(CINAPP.getInstance().getCacheDir(), "img.cache"));
        out.write(new byte[2048]);
        out.close();
        UserSettingsActivity settings = openSettings();
        // The pattern wants a whole part of 2 or more, two decimals and KB, e.g. 2.00KB or
        // 12.35KB, since other cache files may add to the 2048 bytes.
        assertTrue(text(settings, R.id.tv_cache_size), text(settings, R.id.tv_cache_size).matches("([2-9]|\\d\\d+)\\.\\d\\dKB"));
        click(settings, R.id.rl_clean_cache);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要清除缓存吗？"));
        confirmDialog();
        // After clearing, the label is exactly 0KB and the written file is gone.
        assertEquals("0KB", text(settings, R.id.tv_cache_size));
        assertTrue(!new File(CINAPP.getInstance().getCacheDir(), "img.cache").exists());
    }

    @Test
    public void feedbackNeedsATextAndIsStored() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings();
        click(settings, R.id.rl_feedback);
        FeedBackActivity feedback = follow(settings, FeedBackActivity.class);
        click(feedback, R.id.btn_reset);
        waitForToast("请说点什么吧");
        type(feedback, R.id.et_feedback, "希望多些本地商家");
        click(feedback, R.id.btn_reset);
        waitForToast("提交成功");
        waitFor("the feedback screen closes", finished(feedback));
        String stored = stored("feedbacks");
        // userId 2 is the id of the user signed in as index 1.
        assertTrue(stored, stored.contains("希望多些本地商家") && stored.contains("\"userId\":2"));
    }

    @Test
    public void referrerIsSearchedByMobileBoundAndShown() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings();
        assertEquals("未绑定", text(settings, R.id.tv_bindingsuperior));
        click(settings, R.id.rl_bindingsuperior);
        BindingSuperiorActivity binding = follow(settings, BindingSuperiorActivity.class);
        assertEquals("绑定推荐人", text(binding, R.id.tv_title));
        // 13900000002 is the signed-in user's own mobile, which binding refuses.
        type(binding, R.id.et_mobile, "13900000002");
        click(binding, R.id.btn_search);
        waitForToast("不能绑定自己");
        type(binding, R.id.et_mobile, "13900000004");
        click(binding, R.id.btn_search);
        waitForText(binding, "阿强");
        click(binding, R.id.btn_banding);
        waitForText(binding, "已有推荐人");
        assertEquals("阿强", text(binding, R.id.tv_nick_name_show));
        // The store keeps the referrer's id as a bare number.
        assertEquals("4", stored("users.1.superior"));
        click(binding, R.id.img_back);
        // Once the result is delivered, settings shows the referrer as bound.
        deliverResult(settings, binding);
        assertEquals("已绑定", text(settings, R.id.tv_bindingsuperior));
        click(settings, R.id.rl_bindingsuperior);
        BindingSuperiorActivity shown = follow(settings, BindingSuperiorActivity.class);
        assertEquals("已有推荐人", text(shown, R.id.tv_title));
        waitForText(shown, "阿强");
    }

    // ---------------------------------------------------------------- pay password

    @Test
    public void payPasswordIsSetWithTheCaptchaThenChangedWithIt() throws Exception {
        signIn(2);
        UserSettingsActivity settings = openSettings();
        // User index 2 has no pay password, so settings offers to set one.
        assertEquals("设置密码", text(settings, R.id.tv_paypwd_info));
        click(settings, R.id.rl_pay_password);
        RevisePayPasswordActivity set = follow(settings, RevisePayPasswordActivity.class);
        // In set mode the old-password row is hidden and the title says set.
        assertEquals(View.GONE, set.findViewById(R.id.ll_oldpaypassword).getVisibility());
        assertEquals("设置支付密码", text(set, R.id.tv_title));
        type(set, R.id.ed_paypassword, "112233");
        type(set, R.id.ed_paypassword2, "112234");
        click(set, R.id.btn_reset);
        waitForToast("两次输入的密码不一致");
        type(set, R.id.ed_paypassword2, "112233");
        click(set, R.id.tv_send);
        waitForToast("验证码已发送至您的手机");
        // captchaFor gives the code issued to user index 2's mobile, 13900000003, after the send.
        type(set, R.id.ed_captcha, captchaFor("13900000003"));
        click(set, R.id.btn_reset);
        waitForToast("保存成功");
        waitFor("the pay password screen closes", finished(set));
        deliverResult(settings, set);
        assertEquals("修改", text(settings, R.id.tv_paypwd_info));
        // The store keeps the md5 of the new pay password.
        assertEquals("\"" + MyTool.md5("112233") + "\"", stored("users.2.paypassword"));

        // The server checks the new pay password as the old one of the next change.
        click(settings, R.id.rl_pay_password);
        // With a pay password now stored, the same screen opens in change mode.
        RevisePayPasswordActivity change = follow(settings, RevisePayPasswordActivity.class);
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_oldpaypassword).getVisibility());
        assertEquals("修改支付密码", text(change, R.id.tv_title));
        type(change, R.id.ed_oldpaypassword, "112233");
        type(change, R.id.ed_paypassword, "445566");
        type(change, R.id.ed_paypassword2, "445566");
        click(change, R.id.tv_send);
        waitForToast("验证码已发送至您的手机");
        type(change, R.id.ed_captcha, captchaFor("13900000003"));
        click(change, R.id.btn_reset);
        waitForToast("保存成功");
        assertEquals("\"" + MyTool.md5("445566") + "\"", stored("users.2.paypassword"));
    }

    @Test
    public void payPasswordChangeRefusesAWrongOldOneAndAWrongCaptcha() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings();
        click(settings, R.id.rl_pay_password);
        RevisePayPasswordActivity change = follow(settings, RevisePayPasswordActivity.class);
        type(change, R.id.ed_oldpaypassword, "111111");
        type(change, R.id.ed_paypassword, "445566");
        type(change, R.id.ed_paypassword2, "445566");
        // The captcha is checked before the old pay password: with both wrong, the captcha error
        // comes first.
        type(change, R.id.ed_captcha, "000000");
        click(change, R.id.btn_reset);
        waitForToast("验证码错误");
        click(change, R.id.tv_send);
        waitForToast("验证码已发送至您的手机");
        // With the right captcha, the wrong old password 111111 is refused next.
        type(change, R.id.ed_captcha, captchaFor("13900000002"));
        click(change, R.id.btn_reset);
        waitForToast("原支付密码错误");
        // Neither refusal touched the stored pay password.
        assertEquals("\"" + MyTool.md5("654321") + "\"", stored("users.1.paypassword"));
    }

    @Test
    public void forgottenPayPasswordIsSetAgainWithTheCaptcha() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings();
        click(settings, R.id.rl_pay_password);
        RevisePayPasswordActivity revise = follow(settings, RevisePayPasswordActivity.class);
        assertEquals("忘记密码", text(revise, R.id.btn_right));
        click(revise, R.id.btn_right);
        ForgetPayPasswordActivity forget = follow(revise, ForgetPayPasswordActivity.class);
        // Four digits fail the six-digit rule before any captcha is asked for.
        type(forget, R.id.ed_paypassword, "7788");
        click(forget, R.id.btn_reset);
        waitForToast("请输入6位数的新密码");
        type(forget, R.id.ed_paypassword, "778899");
        type(forget, R.id.ed_paypassword2, "778899");
        click(forget, R.id.tv_send);
        waitForToast("验证码已发送至您的手机");
        type(forget, R.id.ed_captcha, captchaFor("13900000002"));
        click(forget, R.id.btn_reset);
        waitForToast("修改成功");
        waitFor("the forgot screen closes", finished(forget));
        // When the forgot screen's result reaches the change screen, that screen closes too.
        deliverResult(revise, forget);
        assertTrue(revise.isFinishing());
        assertEquals("\"" + MyTool.md5("778899") + "\"", stored("users.1.paypassword"));
    }

    // ---------------------------------------------------------------- rules

    /** Settings' label and the pay-password screen's mode for a stored pay password. */
    private String[] payPasswordState(String stored) throws Exception {
        // Writes the pay password as a JSON string, then signs in again so the session carries the
        // new value.
        control("POST", "/stub/set?path=users.1.paypassword", "\"" + stored + "\"");
        signIn(1);
        UserSettingsActivity settings = openSettings();
        String label = text(settings, R.id.tv_paypwd_info);
        click(settings, R.id.rl_pay_password);
        RevisePayPasswordActivity revise = follow(settings, RevisePayPasswordActivity.class);
        // A visible old-password row marks change mode, a hidden one set mode.
        boolean modify = revise.findViewById(R.id.ll_oldpaypassword).getVisibility() == View.VISIBLE;
        return new String[] {label, modify ? "modify" : "set"};
    }

    @Test
    public void payPasswordSentinelsMeanNoPayPassword() throws Exception {
        // A real hash counts as a pay password on both screens.
        assertEquals("[修改, modify]", Arrays.toString(payPasswordState(MyTool.md5("654321"))));
        // An empty value counts as none on both screens.
        assertEquals("[设置密码, set]", Arrays.toString(payPasswordState("")));
        // Each screen has its own "none" sentinel: md5("") for Settings, another md5 for the pay-password screen.
        assertEquals("设置密码", payPasswordState(MyTool.md5(""))[0]);
        assertEquals("set", payPasswordState("d4703f297aedf447c7dd85db46a3d075")[1]);
    }
}
