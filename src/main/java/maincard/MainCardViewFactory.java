/*
 * Serves card views from one shared instance; the view-type count it reports grows with each
 * constant added to CardType.
 */
package maincard;

import android.content.Context;

import com.game.app.base.card.AbsCardItemViewForMain;
import com.game.app.base.card.CardDataItemForMain;
import com.game.app.base.card.CardEvent;
import com.game.app.base.card.CardEventParams;
import com.game.app.base.card.CardType;
import com.pelteno.card.CardItemView;
import com.pelteno.card.CardItemViewFactory;

/**
 * Makes the main feed's card views, one type per {@link CardType}. Each is a plain card that posts
 * a click when tapped.
 */
public final class MainCardViewFactory implements CardItemViewFactory<CardDataItemForMain, CardEventParams> {

    private static final MainCardViewFactory INSTANCE = new MainCardViewFactory();

    private MainCardViewFactory() {
    }

    public static MainCardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public CardItemView<CardDataItemForMain, CardEventParams> createCardItemView(Context context, int cardType) {
        // The empty braces make an anonymous subclass, so a fresh view is built on every call and
        // none is reused here.
        AbsCardItemViewForMain view = new AbsCardItemViewForMain(context) {
        };
        // The listener captures the view itself, so the click event is posted by the same card
        // that was tapped.
        view.setOnClickListener(v -> view.postEvent(CardEvent.Click));
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return CardType.values().length;
    }
}
