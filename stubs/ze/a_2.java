package ze;

/**
 * Stands in for ze.a_2, a minified class that no other call site names and that could not be
 * identified (a library's or build's static flag). Its only caller, TenantRepository.fetchStoreInfo,
 * reads the static boolean n when no store answers to the tenant alias and reports !n. Decided from
 * that caller: the flag is off, so a tenant without such a store still counts as having store info,
 * as the fallback the code takes on a failed lookup.
 */
public final class a_2 {

    public static boolean n = false;

    private a_2() {
    }
}
