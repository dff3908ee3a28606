/*
 * Feeds a side-menu list from the menu in FirebaseManager's app config, framing the items with a
 * header row and a footer row. Position 0 is the header, positions 1 to size are the items at
 * index position minus one, and size plus one is the footer. getCount, getItem and getView all
 * rely on this shift. Every row uses one layout, with each branch showing or hiding its parts.
 * Item rows take their title, icon, color and badge count from the app config and the user's app
 * config. The adapter registers as a user update listener when built and redraws the list when the
 * user's appConfig field changes.
 */
package za.co.cyvivik.loyalty.classes;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.model.users.User;
import za.co.cyvivik.loyalty.model.users.UserAppConfig;

public class SidemenuAdapter extends BaseAdapter implements FirebaseManager.UserUpdateListener {

    private LayoutInflater layoutInflater;
    @Inject
    FirebaseManager firebaseManager;

    public SidemenuAdapter(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
        // Injection must come before the listener is added, since firebaseManager is null until
        // then.
        Injector.get().inject(this);
        // The adapter registers itself when constructed, so it refreshes whenever the user's
        // appConfig changes. Its screen removes it when destroyed.
        firebaseManager.addUserUpdateListener(this);
    }

    @Override
    public int getCount() {
        // For example a menu of 5 items gives 7 rows: the header at 0, items at 1 to 5 and the
        // footer at 6.
        return firebaseManager.getAppConfig().getMenu().getSize() + 2;
    }

    /**
     * Shifts by one for the header, as getView does; the header and footer rows hold no item.
     */
    @Override
    public AppConfig.MenuItem getItem(int position) {
        AppConfig.Menu menu = firebaseManager.getAppConfig().getMenu();
        // With 5 items, position 1 returns item 0 and position 5 returns item 4, while positions 0
        // and 6 return null.
        return position > 0 && position <= menu.getSize() ? menu.getItem(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the menu changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // Rows are recycled across header, item and footer positions, so each branch below must
        // set the visibility of every part it shows or hides.
        if(convertView == null) {
            row = layoutInflater.inflate(R.layout.side_menu_element, parent, false);
        } else {
            row = convertView;
        }

        TextView textView = (TextView) row.findViewById(R.id.menuText);
        ImageView imageView = (ImageView) row.findViewById(R.id.menuIcon);
        View menuContainer = row.findViewById(R.id.menu_container);
        ImageView menuImage = (ImageView) row.findViewById(R.id.menu_image);
        TextView menuBadge = (TextView) row.findViewById(R.id.menu_badge);
        View menuBadgeContainer = row.findViewById(R.id.menu_badge_container);

        if(position == 0) {
            //show menu header
            menuContainer.setVisibility(View.GONE);
            menuBadgeContainer.setVisibility(View.GONE);
            String headerImg = firebaseManager.getAppConfig().getMenu().getStyle().headerImg;
            if (!TextUtils.isEmpty(headerImg)) {
                menuImage.setVisibility(View.VISIBLE);
                Glide.with(menuImage.getContext()).load(headerImg).into(menuImage);
            } else {
                menuImage.setVisibility(View.GONE);
            }

        } else if(position == firebaseManager.getAppConfig().getMenu().getSize() + 1) {
            //show menu footer
            menuContainer.setVisibility(View.GONE);
            menuBadgeContainer.setVisibility(View.GONE);
            String footerImg = firebaseManager.getAppConfig().getMenu().getStyle().footerImg;
            if (!TextUtils.isEmpty(footerImg)) {
                menuImage.setVisibility(View.VISIBLE);
                Glide.with(menuImage.getContext()).load(footerImg).into(menuImage);
            } else {
                menuImage.setVisibility(View.GONE);
            }
        } else {
            menuContainer.setVisibility(View.VISIBLE);
            // Hides the header or footer image that a recycled row may still be showing.
            menuImage.setVisibility(View.GONE);

            AppConfig.MenuItem item = firebaseManager.getAppConfig().getMenu().getItem(position - 1);
            // toUpperCase uses the device's default locale.
            textView.setText(item.getTitle().toUpperCase());

            row.setTag(item.getTarget());

            // With 0 as the default, an unknown asset name falls back to resource 0. An empty asset
            // loads nothing, so the recycled row's icon is cleared first.
            imageView.setImageDrawable(null);
            ImageMenager.loadImage(item.getAsset(),imageView,0);

            int textColor = textView.getContext().getResources().getColor(R.color.menu_text_color);
            if(!TextUtils.isEmpty(item.getTitleTextColor())) {
                // A value Color.parseColor can't read, such as "red-ish", throws
                // IllegalArgumentException, which is caught so the default color from resources
                // stays; "#FF0000" would parse to red.
                try {
                    textColor = Color.parseColor(item.getTitleTextColor());
                } catch (IllegalArgumentException e) {}
            }
            textView.setTextColor(textColor);

            UserAppConfig userAppConfig = firebaseManager.getUser().getUserAppConfig();
            // The badge is matched by menu item id and is null when the user's config has none for
            // this item.
            UserAppConfig.Menu.Badge badge = userAppConfig.getMenu().getBadgeById(item.getId());

            // A zero or negative count hides the badge, as does a missing badge.
            if(badge != null && badge.getCount() > 0) {
                menuBadgeContainer.setVisibility(View.VISIBLE);
                menuBadge.setText(String.valueOf(badge.getCount()));
            } else {
                menuBadgeContainer.setVisibility(View.GONE);
            }
        }
        return row;
    }

    @Override
    public void onUserUpdate(User user, String field) {
        // Only changes to the "appConfig" field redraw the list. The field name is dereferenced,
        // so it must not be null.
        if(field.equals("appConfig")) {
            notifyDataSetChanged();
        }
    }
}
