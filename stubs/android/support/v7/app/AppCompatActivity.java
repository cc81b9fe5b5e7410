// Stand-in for android.support.v7.app.AppCompatActivity (old Android support library): a FragmentActivity, as the AndroidX one it became.
package android.support.v7.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
