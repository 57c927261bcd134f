package com.syvero.toon.business.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.business.frame.view.CardFrameActivity;
import com.syvero.toon.business.frame.view.CompanyFrameActivity;
import com.syvero.toon.business.frame.view.FrameBaseActivity;
import com.syvero.toon.business.frame.view.StaffFrameActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * frameProvider /openFrame opens the personal, staff or company frame page by the feed id, each
 * showing that card's data from the feed, card and org services. The run serves the visited feed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest extends StoredUserTest {

    private static File sData;

    @BeforeClass
    public static void startOnCopy() throws Exception {
        sServer.stop();
        sData = Files.createTempDirectory("stubdata_frame").toFile();
        Path from = new File("src/test/resources/stubdata").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = sData.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // the contact service that takes the exchange request
        Files.createDirectories(new File(sData, "new.contact.syvero.com/user").toPath());
        Files.write(new File(sData, "new.contact.syvero.com/user/askForFriend.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        sServer = AppServers.start(sData);
    }

    @Test
    public void opensEachKindOfFrameWithItsData() throws Exception {
        storeUser("frame");
        MainFunctionActivity main = StoredUser.startMain();

        FrameBaseActivity card = openFrame(main, "c_5001", "\"title\": \"王老师\", \"subtitle\": \"东城区第二中学\"", CardFrameActivity.class);
        AppServers.waitUntil(() -> "北京师范大学".equals(field(card, "学校")));
        assertEquals("王老师", ((TextView) card.findViewById(R.id.tv_frame_title)).getText().toString());
        assertEquals("教书二十年", field(card, "简介"));
        assertFalse(row(card, "生日").isShown());
        Screens.save(card, "frame-card");

        FrameBaseActivity staff = openFrame(main, "s_2001", "\"title\": \"李老师\", \"subtitle\": \"东城区教委 教研员\"", StaffFrameActivity.class);
        AppServers.waitUntil(() -> "东城区教委".equals(field(staff, "公司")));
        assertEquals("0012", field(staff, "工号"));
        assertEquals("李老师", ((TextView) staff.findViewById(R.id.tv_frame_title)).getText().toString());

        FrameBaseActivity company = openFrame(main, "o_3001", "\"title\": \"东城区教委\", \"subtitle\": \"教育行政\", \"comId\": \"31\"", CompanyFrameActivity.class);
        AppServers.waitUntil(() -> "东城区教委".equals(field(company, "公司")));
        assertEquals("教育行政", field(company, "简介"));
    }

    /**
     * "交换名片" on a personal card's frame page opens the relation page with my card chosen; the
     * comment is cut to its 100 characters, and confirming sends the request (the card service gives
     * no exchange mode, so it asks to be friends) and closes the page.
     */
    @Test
    public void exchangesCardsFromTheFramePage() throws Exception {
        storeUser("frame");
        RelationOfCardActivity relation = openRelationWith5001();
        EditText comment = (EditText) relation.findViewById(R.id.et_relation_comment);
        assertTrue(((RecyclerView) relation.findViewById(R.id.rv_relation_cards)).getAdapter().getItemCount() > 1);

        String typed = String.join("", Collections.nCopies(21, "我是张三。"));
        comment.setText(typed);
        assertEquals(100, comment.length());
        Screens.save(relation, "relation-of-card");
        relation.getHeader().getRightButton().performClick();
        AppServers.waitUntil(relation::isFinishing);

        JSONObject sent = new JSONObject(sServer.getBody("/new.contact.syvero.com/user/askForFriend"));
        assertEquals("c_1001", sent.getString("feedId"));
        assertEquals("c_5001", sent.getString("friendFeedId"));
        assertEquals(typed.substring(0, 100), sent.getString("addComment"));
    }

    /**
     * The other card is my own (the same user): confirming is refused with its notice and sends
     * nothing.
     */
    @Test
    public void refusesToExchangeWithMyOwnCard() throws Exception {
        storeUser("5001");
        RelationOfCardActivity relation = openRelationWith5001();
        int requests = sServer.getReceived().size();
        relation.getHeader().getRightButton().performClick();
        assertEquals("不能与自己的名片交换", ShadowToast.getTextOfLatestToast());
        assertFalse(relation.isFinishing());
        assertFalse(sServer.getReceived().subList(requests, sServer.getReceived().size()).contains("/new.contact.syvero.com/user/askForFriend"));
    }

    /**
     * From the main screen, the frame page of c_5001 (user 5001), then its "交换名片", once the
     * relation page has asked the card service for the exchange mode.
     */
    private static RelationOfCardActivity openRelationWith5001() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        FrameBaseActivity frame = openFrame(main, "c_5001", "\"title\": \"王老师\", \"userId\": \"5001\"", CardFrameActivity.class);
        AppServers.waitUntil(() -> "王老师".equals(((TextView) frame.findViewById(R.id.tv_frame_title)).getText().toString()));
        frame.findViewById(R.id.btn_frame_exchange).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RelationOfCardActivity.class.getName(), intent.getComponent().getClassName());
        RelationOfCardActivity relation = Robolectric.buildActivity(RelationOfCardActivity.class, intent).setup().get();
        AppServers.waitUntil(() -> ((EditText) relation.findViewById(R.id.et_relation_comment)).getHint() != null);
        return relation;
    }

    private static FrameBaseActivity openFrame(MainFunctionActivity main, String feedId, String feed, Class<? extends FrameBaseActivity> screen) throws Exception {
        Files.write(new File(sData, "api.feed.syvero.com/user/obtainFeed.json").toPath(),
                ("{\"feedId\": \"" + feedId + "\", " + feed + "}").getBytes(StandardCharsets.UTF_8));
        Map<String, Object> params = new HashMap<>();
        params.put("activity", main);
        params.put("visitFeedId", "c_1001");
        params.put("beVisitFeedId", feedId);
        params.put("backTitle", "通讯录");
        AndroidRouter.open("toon", "frameProvider", "/openFrame", params).call();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(FrameBaseActivity frame, String name) {
        return ((LinearLayout) frame.findViewById(R.id.ll_frame_fields)).findViewWithTag(name);
    }

    private static String field(FrameBaseActivity frame, String name) {
        View row = row(frame, name);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_custom_field_value)).getText().toString();
    }
}
