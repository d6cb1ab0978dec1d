/*
 * Handles a tap on a MyFastQuery result. It reads the tapped entry's account and session name,
 * finds the matching dish-type code, and loads that type's dishes into AppConfig.dishes. It then
 * selects the dish whose account matches and opens either MyComboDish or MyDishInfo. The entries
 * in fastQueryDishes and AppConfig.dishes are LoginConfig objects.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final MyFastQuery fastQuery;

    ResultItemClickListener(MyFastQuery fastQuery2) {
        this.fastQuery = fastQuery2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        this.fastQuery.position = position;
        String tmpCode = ((LoginConfig) this.fastQuery.fastQueryDishes.get(this.fastQuery.position)).getAccount();
        String tmpName = ((LoginConfig) this.fastQuery.fastQueryDishes.get(this.fastQuery.position)).getSessionName();
        AppConfig.cachedCode = tmpName;
        // typeCode stays "" when dishTypeList is null or when no type name equals tmpName.
        String typeCode = "";
        if (this.fastQuery.dishTypeList != null) {
            int i = 0;
            while (true) {
                if (i >= this.fastQuery.dishTypeList.size()) {
                    break;
                }
                if (tmpName.equals(((CodeNameItem) this.fastQuery.dishTypeList.get(i)).getName())) {
                    typeCode = ((CodeNameItem) this.fastQuery.dishTypeList.get(i)).getCode();
                    break;
                }
                i++;
            }
        }
        AppConfig.cachedName = typeCode;
        // The flag is cleared and the type is stored before loadDishesByType refills
        // AppConfig.dishes for that type.
        AppConfig.pendingFlag = false;
        MyFastQuery.loadDishesByType(this.fastQuery);
        // Nothing opens when the reload yields no dishes.
        if (AppConfig.dishes != null && AppConfig.dishes.size() > 0) {
            // falls back to the first dish when no account matches
            int i2 = 0;
            if (AppConfig.dishes != null) {
                for (int j = 0; j < AppConfig.dishes.size(); j++) {
                    if (tmpCode.equals(((LoginConfig) AppConfig.dishes.get(j)).getAccount())) {
                        i2 = j;
                        break;
                    }
                }
            }
            AppConfig.selectedIndex = i2;
            Activity currentAc = this.fastQuery;
            // A port above 0 routes to MyComboDish, and 0 or below routes to MyDishInfo.
            if (((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() > 0) {
                Intent intent = new Intent(currentAc, MyComboDish.class);
                currentAc.startActivity(intent);
                // overridePendingTransition exists only from API level 5, so older devices start
                // the activity without a custom transition.
                if (Integer.valueOf(Build.VERSION.SDK).intValue() < 5) {
                    return;
                }
                currentAc.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                return;
            }
            Intent intent2 = new Intent(currentAc, MyDishInfo.class);
            currentAc.startActivity(intent2);
            if (Integer.valueOf(Build.VERSION.SDK).intValue() < 5) {
                return;
            }
            currentAc.overridePendingTransition(R.anim.fade, R.anim.hold);
        }
    }
}
