package com.lanteria.app.activity.shop;

/**
 * The return package of a refund: PackageDetailActivity for "orderID" narrowed to the refund
 * "RefundID" that the refund screens pass.
 */
public class RefuntPackageDetailActivity extends PackageDetailActivity {
}
