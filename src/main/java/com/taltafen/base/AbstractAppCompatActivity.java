package com.taltafen.base;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base for the app's AppCompat screens: its lifecycle events bound the API calls made from it
 * (ApiTransformer), and its fragment manager shows their progress dialog.
 */
public class AbstractAppCompatActivity extends RxAppCompatActivity {
}
