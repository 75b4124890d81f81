/*
 * Robolectric tests for the card adapters behind ListView, RecyclerView, ViewPager and the
 * pull-to-refresh LRecyclerView. They also cover the main feed's rules for where extra cards go,
 * the banner pager, the scroll helper, the refresh header and the skin facade. Each adapter gets
 * cards and a view factory, and reports clicks to one shared listener, which appends
 * "event@childIndex" to events. attach and layout force a 600x1000 measure and layout so that
 * child views exist before the tests click them or read them back. Most tests compare the
 * adapter's list, or the rows on screen, with the expected order after each add, insert or remove.
 */
package com.pelteno.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.game.app.base.card.AbsCardItemViewForMain;
import com.game.app.base.card.BlockType;
import com.game.app.base.card.CardDataItemForMain;
import com.game.app.base.card.CardEvent;
import com.game.app.base.card.CardEventParams;
import com.game.app.base.card.CardType;
import com.game.app.base.card.ExtraCardAdapterForMain;
import com.game.app.base.card.MainCardAdapter;
import com.pelteno.banner.view.BannerViewPager;
import com.pelteno.recyclerview.LRecyclerView;
import com.pelteno.recyclerview.view.ScrollHelper;
import com.pelteno.recyclerview.view.SwipeRefreshHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.solvetra.qskinloader.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {

    /**
     * A new activity for each test instance, so content views set by attach never carry over
     * between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Starts empty in every test because JUnit creates a new instance per test method.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * The entry records the event name and the clicked view's index in its parent, so a click on
     * the second row gives "Click@1". The clicked view must already be attached to a ViewGroup.
     */
    private final CardEventListener<CardDataItemForMain, CardEventParams> listener =
            (view, params) -> events.add(params.getEvent() + "@" + ((ViewGroup) view.getParent()).indexOfChild(view));

    private static CardDataItemForMain card(CardType type, BlockType block) {
        return new CardDataItemForMain(type, block);
    }

    /**
     * The view becomes the activity's content at a fixed 600x1000 size and is laid out at once, so
     * tests can call getChildAt right after attach.
     */
    private <T extends View> T attach(T view) {
        activity.setContentView(view, new FrameLayout.LayoutParams(600, 1000));
        return layout(view);
    }

    /**
     * Idling the main looper first runs posted work such as pending layout requests and adapter
     * updates. The exact measure and layout then create the child views. The method is static so
     * that rows() can use it too.
     */
    private static <T extends View> T layout(T view) {
        ShadowLooper.idleMainLooper();
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 1000);
        return view;
    }

    @Test
    public void aListViewShowsCardsAndTheirClicksReachTheListener() {
        EditableCardAdapter<CardDataItemForMain, CardEventParams> adapter = new EditableCardAdapter<>(activity, listener,
                maincard.MainCardViewFactory.getInstance());
        CardDataItemForMain first = card(CardType.BlockItem, BlockType.Extra);
        CardDataItemForMain head = card(CardType.BlockHeader, BlockType.Extra);
        adapter.addCardItem(first);
        // The true flag marks the header as a special card, which getSpecialCard and
        // removeSpecialCard later find by the ordinal of its card type.
        adapter.addCardItem(head, true);
        ListView list = attach(new ListView(activity));
        list.setAdapter(adapter);
        layout(list);

        assertEquals(2, adapter.getCount());
        assertSame(head, adapter.getSpecialCard(CardType.BlockHeader.ordinal()));
        // Clicking the list's second child must produce exactly one event, tagged with index 1.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Click@1"), events);

        // Removing the special header by type ordinal leaves only the plain item.
        adapter.removeSpecialCard(CardType.BlockHeader.ordinal());
        assertEquals(Arrays.asList(first), adapter.getCardDataItemList());
    }

    @Test
    public void editModeSelectsAndRemovesCards() {
        EditableCardAdapter<CardDataItemForMain, CardEventParams> adapter = new EditableCardAdapter<>(activity, listener,
                maincard.MainCardViewFactory.getInstance());
        // With no cards, getSelectedCardItems returns null and not an empty list.
        assertNull(adapter.getSelectedCardItems());
        CardDataItemForMain a = card(CardType.BlockItem, BlockType.Extra);
        CardDataItemForMain b = card(CardType.BlockItem, BlockType.Extra);
        adapter.addCardItem(Arrays.asList(a, b));

        // Edit mode is pushed down to every card, while selection is read back from the cards
        // themselves. That is why setting b's flag directly is enough for b to count as selected.
        adapter.setEditMode(true);
        assertTrue(a.isEditMode());
        b.setSelected(true);
        assertEquals(Arrays.asList(b), adapter.getSelectedCardItems());
        adapter.removeSelectedCardItems();
        assertEquals(Arrays.asList(a), adapter.getCardDataItemList());

        // selectAll(true) marks every card that is left as selected.
        adapter.selectAll(true);
        assertTrue(a.isSelected());
    }

    @Test
    public void aRecyclerViewAddsInsertsAndRemovesCards() {
        RecyclerCardAdapter<CardDataItemForMain, CardEventParams> adapter = new RecyclerCardAdapter<>(activity, listener,
                maincard.MainCardViewFactory.getInstance());
        RecyclerView recycler = attach(new RecyclerView(activity));
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        CardDataItemForMain a = card(CardType.BlockItem, BlockType.Extra);
        CardDataItemForMain b = card(CardType.BlockItem, BlockType.Extra);
        CardDataItemForMain c = card(CardType.BlockFooter, BlockType.Extra);
        adapter.addCardItem(a);
        adapter.addCardItem(c);
        // Inserting at index 1 puts b between a and the footer, giving [a, b, c].
        adapter.addCardItemInsert(b, 1);
        layout(recycler);

        assertEquals(Arrays.asList(a, b, c), adapter.getCardDataItemList());
        recycler.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Click@1"), events);

        // The observer is registered after the first removal, so its count covers only the second
        // call. Removing b a second time, when it is no longer in the list, must not report any
        // removed range.
        adapter.removeCardItem(b);
        assertEquals(2, adapter.getItemCount());
        AtomicInteger removals = new AtomicInteger();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removals.incrementAndGet();
            }
        });
        adapter.removeCardItem(b);
        assertEquals(0, removals.get());

        // The whole list is swapped for [c, a]. Removing the footer type then drops c.
        adapter.replaceCardItems(Arrays.asList(c, a));
        adapter.removeSpecialCard(CardType.BlockFooter.ordinal());
        assertEquals(Arrays.asList(a), adapter.getCardDataItemList());
        adapter.cleanCardItem();
        assertTrue(adapter.isCardListEmpty());
    }

    @Test
    public void aViewPagerShowsOneCardPerPage() {
        ViewPagerCardAdapter<CardDataItemForMain, CardEventParams> adapter = new ViewPagerCardAdapter<>(activity, listener,
                maincard.MainCardViewFactory.getInstance());
        adapter.addCardItem(Arrays.asList(card(CardType.BlockItem, BlockType.Extra), card(CardType.BlockItem, BlockType.Extra)));
        ViewPager pager = attach(new ViewPager(activity));
        pager.setAdapter(adapter);
        layout(pager);

        // A ViewPager keeps one page on each side of the current one by default, so at page 0 both
        // cards get a view.
        assertEquals(2, adapter.getCount());
        assertEquals(2, pager.getChildCount());
        pager.getChildAt(0).performClick();
        assertEquals(1, events.size());

        List<String> mismatches = new ArrayList<>();
        // The factory records any bind where a view made for one card type is given a card of
        // another type. This checks that the pager never reuses a view across types.
        CardItemViewFactory<CardDataItemForMain, CardEventParams> typed = new CardItemViewFactory<CardDataItemForMain, CardEventParams>() {
            @Override
            public CardItemView<CardDataItemForMain, CardEventParams> createCardItemView(android.content.Context context, int cardType) {
                return new AbsCardItemViewForMain(context) {
                    @Override
                    protected void bindMainItem(CardDataItemForMain item) {
                        if (item.getCardType() != cardType) {
                            mismatches.add(cardType + "<-" + item.getCardType());
                        }
                    }
                };
            }

            @Override
            public int getViewTypeCount() {
                return CardType.values().length;
            }
        };
        ViewPagerCardAdapter<CardDataItemForMain, CardEventParams> mixed = new ViewPagerCardAdapter<>(activity, listener, typed);
        // The five cards alternate between the two types. Jumping to page 3 and back to page 1
        // makes the pager destroy and recreate pages, so views are released and requested again at
        // different positions.
        mixed.addCardItem(Arrays.asList(card(CardType.BlockItem, BlockType.Extra), card(CardType.BlockHeader, BlockType.Extra),
                card(CardType.BlockItem, BlockType.Extra), card(CardType.BlockHeader, BlockType.Extra),
                card(CardType.BlockHeader, BlockType.Extra)));
        pager.setAdapter(mixed);
        layout(pager);
        pager.setCurrentItem(3, false);
        layout(pager);
        pager.setCurrentItem(1, false);
        layout(pager);
        // At page 1, with one page kept on each side, pages 0 to 2 exist, which gives 3 children.
        // No view may have been bound to a card of the wrong type.
        assertEquals(3, pager.getChildCount());
        assertEquals(new ArrayList<String>(), mismatches);
    }

    @Test
    public void mainFeedExtraCardsGoBeforeTheLocalVideoFooter() {
        MainCardAdapter recycler = new MainCardAdapter(activity, listener);
        CardDataItemForMain video = card(CardType.BlockItem, BlockType.LocalVideo);
        CardDataItemForMain footer = card(CardType.BlockFooter, BlockType.LocalVideo);
        recycler.addCardItem(Arrays.asList(video, footer));
        CardDataItemForMain extra = card(CardType.BlockItem, BlockType.Extra);
        recycler.setExtraItems(Arrays.asList(extra));
        // In the main adapter, extras go just before the local-video footer: [video, extra,
        // footer].
        recycler.insertExtraItems();
        assertEquals(Arrays.asList(video, extra, footer), recycler.getCardDataItemList());
        assertSame(footer, recycler.findCardByType(CardType.BlockFooter));
        // removeExtraItems drops every card of the Extra block.
        recycler.removeExtraItems();
        assertFalse(recycler.hasBlockType(BlockType.Extra));
        recycler.removeSpecialCard(CardType.BlockFooter.ordinal());
        assertEquals(Arrays.asList(video), recycler.getCardDataItemList());

        // With no footer to anchor on, the extras are simply added to the empty list.
        MainCardAdapter empty = new MainCardAdapter(activity, listener);
        empty.setExtraItems(Arrays.asList(extra));
        empty.insertExtraItems();
        assertEquals(Arrays.asList(extra), empty.getCardDataItemList());

        ExtraCardAdapterForMain list = new ExtraCardAdapterForMain(activity, listener);
        list.addCardItem(Arrays.asList(video, footer));
        list.setExtraItems(Arrays.asList(extra));
        list.insertExtraItems();
        // In the extra-card list adapter, inserting the extras leaves [video, extra], without the
        // footer.
        assertEquals(Arrays.asList(video, extra), list.getCardDataItemList());
    }

    @Test
    public void theBannerPagerIgnoresTouchesWhenNotScrollable() {
        BannerViewPager banner = new BannerViewPager(activity);
        banner.setScrollable(false);
        // The arguments are down time, event time, action, x, y and meta state. Once scrolling is
        // off, even a down event is not intercepted, so touches stay with the children.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(banner.onInterceptTouchEvent(down));
    }

    @Test
    public void theScrollHelperKnowsWhenAListIsAtItsTop() {
        LRecyclerView recycler = attach(new LRecyclerView(activity));
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // Each card is at least 200 px tall, so 30 cards make 6000 px of content inside the 1000
        // px list, which leaves room to scroll.
        CardItemViewFactory<CardDataItemForMain, CardEventParams> tallCards = new CardItemViewFactory<CardDataItemForMain, CardEventParams>() {
            @Override
            public CardItemView<CardDataItemForMain, CardEventParams> createCardItemView(android.content.Context context, int cardType) {
                CardItemView<CardDataItemForMain, CardEventParams> view = maincard.MainCardViewFactory.getInstance().createCardItemView(context, cardType);
                view.setMinimumHeight(200);
                return view;
            }

            @Override
            public int getViewTypeCount() {
                return CardType.values().length;
            }
        };
        RecyclerCardAdapter<CardDataItemForMain, CardEventParams> adapter = new RecyclerCardAdapter<>(activity, listener, tallCards);
        for (int i = 0; i < 30; i++) {
            adapter.addCardItem(card(CardType.BlockItem, BlockType.Extra));
        }
        recycler.setAdapter(adapter);
        layout(recycler);
        ScrollHelper helper = new ScrollHelper();
        // The helper asks the host for the view whose top it checks. Refreshing is allowed, and
        // the debug name is only a label.
        helper.setScrollableHost(new ScrollHelper.ScrollableHost() {
            @Override
            public View getScrollableView() {
                return recycler;
            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public String getDebugName() {
                return "feed";
            }
        });
        // Just after layout, the first card sits at the top, so the list counts as at its top.
        assertTrue(helper.isScrollableViewAtTop());

        // After scrolling to card 20 and laying out again, the first card is off screen, so the
        // list is no longer at its top.
        recycler.scrollToPosition(20);
        layout(recycler);
        assertFalse(helper.isScrollableViewAtTop());
    }

    @Test
    public void thePullToRefreshHeaderAsksForARefreshOnlyPastItsTrigger() {
        SwipeRefreshHeader header = new SwipeRefreshHeader(activity);
        attach(new FrameLayout(activity)).addView(header);
        // AT_MOST lets the header choose its own height up to 1000, and it is then laid out at
        // exactly that measured height.
        header.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        header.layout(0, 0, 600, header.getMeasuredHeight());

        // A 5 px pull stays below the trigger, so releasing asks for no refresh. reset clears the
        // pull before the next case.
        header.onMove(5, 5, true, 0);
        assertFalse(header.onRelease());
        header.reset();
        // A 1000 px pull passes the trigger, so the release asks for a refresh. finishRefresh ends
        // that refresh before the next reset.
        header.onMove(1000, 1000, true, 0);
        assertTrue(header.onRelease());
        header.finishRefresh(true);

        header.reset();
        // 4000 moves of 0.5 px add up to 2000 px. The test expects the last move to still be
        // followed and the release to trigger, so tiny moves build up like one big move.
        boolean followed = false;
        for (int i = 0; i < 4000; i++) {
            followed = header.onMove(0.5f, 0.5f, true, 0);
        }
        assertTrue(followed);
        assertTrue(header.onRelease());
    }

    @Test
    public void aPullPastTheTriggerRefreshesTheListUntilItIsComplete() {
        LRecyclerView list = attach(new LRecyclerView(activity));
        list.setLayoutManager(new LinearLayoutManager(activity));
        SwipeRefreshHeader header = new SwipeRefreshHeader(activity);
        // The refresh header is set before the adapter, so it sits above the cards as the first
        // child.
        list.setRefreshHeader(header);
        RecyclerCardAdapter<CardDataItemForMain, CardEventParams> adapter = new RecyclerCardAdapter<>(activity, listener, TAGGED);
        adapter.addCardItem(card(CardType.BlockItem, BlockType.Extra));
        list.setAdapter(adapter);
        layout(list);
        AtomicInteger refreshes = new AtomicInteger();
        list.setOnRefreshListener(refreshes::incrementAndGet);

        // The touch goes down at y=100 and then moves in 50 px steps to y=600. That is 10 moves
        // and 500 px of drag in all.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        layout(list);
        // Mid-drag, the header is stretched beyond its natural height, which shows the pull went
        // past the point where it is fully revealed.
        assertTrue(header.getHeight() > header.getHeaderMeasuredHeight());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 600, 0));
        layout(list);

        // Lifting past the trigger fires the refresh listener exactly once. The header then
        // settles at its natural height with its first child showing.
        assertEquals(1, refreshes.get());
        assertEquals(header.getHeaderMeasuredHeight(), header.getHeight());
        assertEquals(View.VISIBLE, header.getChildAt(0).getVisibility());
        // refreshComplete collapses the header back to zero height.
        list.refreshComplete();
        layout(list);
        assertEquals(0, header.getHeight());
    }

    /** Card views that keep the item they show as their tag. */
    private static final CardItemViewFactory<CardDataItemForMain, CardEventParams> TAGGED =
            new CardItemViewFactory<CardDataItemForMain, CardEventParams>() {
                @Override
                public CardItemView<CardDataItemForMain, CardEventParams> createCardItemView(android.content.Context context, int cardType) {
                    AbsCardItemViewForMain view = new AbsCardItemViewForMain(context) {
                        @Override
                        protected void bindMainItem(CardDataItemForMain item) {
                            // Storing the bound item as the tag lets rows() read back which card
                            // each row shows.
                            setTag(item);
                        }
                    };
                    // A minimum height keeps every row at a non-zero size; at 50 px, the handful
                    // of cards these tests use all fit in the 1000 px list.
                    view.setMinimumHeight(50);
                    return view;
                }

                @Override
                public int getViewTypeCount() {
                    return CardType.values().length;
                }
            };

    /** The items an LRecyclerView shows, below its refresh header. */
    private static List<Object> rows(LRecyclerView list) {
        // Layout first, so pending adapter changes reach the screen. Child 0 is the refresh
        // header, so reading starts at 1. This only sees rows that are on screen.
        layout(list);
        List<Object> rows = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i).getTag());
        }
        return rows;
    }

    @Test
    public void cardsGoInAtTheirIndexAndLaterRemovalsFindThem() {
        CardDataItemForMain video = card(CardType.BlockItem, BlockType.LocalVideo);
        CardDataItemForMain footer = card(CardType.BlockFooter, BlockType.LocalVideo);
        CardDataItemForMain e1 = card(CardType.BlockItem, BlockType.Extra);
        CardDataItemForMain e2 = card(CardType.BlockItem, BlockType.Extra);
        CardDataItemForMain x = card(CardType.BlockHeader, BlockType.Extra);
        LRecyclerView feed = attach(new LRecyclerView(activity));
        feed.setLayoutManager(new LinearLayoutManager(activity));
        feed.setRefreshHeader(new SwipeRefreshHeader(activity));
        MainCardAdapter main = new MainCardAdapter(activity, listener, TAGGED);
        feed.setAdapter(main);
        main.addCardItem(Arrays.asList(video, footer));
        // The feed's rows must follow the adapter's order at every step, not only its internal
        // list.
        assertEquals(Arrays.asList(video, footer), rows(feed));
        main.setExtraItems(Arrays.asList(e1, e2));
        main.insertExtraItems();
        // The extras go before the footer, and removing the footer then leaves [video, e1, e2].
        main.removeSpecialCard(CardType.BlockFooter.ordinal());
        assertEquals(Arrays.asList(video, e1, e2), rows(feed));
        // Adding at start index 1 places x right after video.
        main.addCardItemStartIndex(Arrays.asList(x), 1);
        assertEquals(Arrays.asList(video, x, e1, e2), rows(feed));
        // Removing video after these inserts must find it by the card itself, and every later row
        // moves up by one.
        main.removeCardItem(video);
        assertEquals(Arrays.asList(x, e1, e2), rows(feed));

        ExtraCardAdapterForMain list = new ExtraCardAdapterForMain(activity, listener);
        list.addCardItem(Arrays.asList(video, footer));
        // Inserting x at 1 gives [video, x, footer]. Adding e1 with both flags true then puts it
        // at the front.
        list.addCardItemInsert(x, 1);
        list.addCardItem(Arrays.asList(e1), true, true);
        assertEquals(Arrays.asList(e1, video, x, footer), list.getCardDataItemList());
        // The footer's stored position must be renumbered after the front insert, moving from 2 to
        // 3.
        assertEquals(3, footer.getPosition());

        ViewPagerCardAdapter<CardDataItemForMain, CardEventParams> pager = new ViewPagerCardAdapter<>(activity, listener, TAGGED);
        pager.addCardItem(Arrays.asList(video, footer));
        pager.addCardItemInsert(x, 1);
        // With the first flag false, the pager adapter adds e1 at the end instead of the front.
        pager.addCardItem(Arrays.asList(e1), false, true);
        assertEquals(Arrays.asList(video, x, footer, e1), pager.getCardDataItemList());
    }

    @Test
    public void theSkinFacadeHandsOutItsParts() {
        // getInstance and getWindowViewManager hand back the same object on every call, with(view)
        // never returns null, and each call to newActivitySkinEventHandler creates a new handler.
        assertSame(SkinManager.getInstance(), SkinManager.getInstance());
        assertSame(SkinManager.getWindowViewManager(), SkinManager.getWindowViewManager());
        assertNotNull(SkinManager.with(new View(activity)));
        assertTrue(SkinManager.newActivitySkinEventHandler() != SkinManager.newActivitySkinEventHandler());
    }
}
