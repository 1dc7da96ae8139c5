/*
 * An activity with no members; it relies entirely on Activity defaults.
 */
package vip.jianmao.input.activity

import android.app.Activity

class KeyboardSwitchActivity : Activity() {

}
