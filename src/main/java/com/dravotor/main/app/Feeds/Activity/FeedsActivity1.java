package com.dravotor.main.app.Feeds.Activity;

/**
 * The hub as opened after the PIN unlock (PinLoginFragment, frag_type "Feeds"). Same screen as
 * FeedsActivity.
 */
public class FeedsActivity1 extends FeedsActivity {
}
