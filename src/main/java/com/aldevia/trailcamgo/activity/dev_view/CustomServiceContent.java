/*
 * Picks the after-sales contact text for a device and returns it as a ready-made HTML fragment
 * built from <br/> line breaks and <a> links. The static getContent reads the language of the
 * context's current locale. It then tests the product model and the optional variant against a
 * fixed list of combinations and returns one of the private string constants. The first matching
 * branch in the if/else chain wins, so the order of the branches decides which text a device gets
 * when more than one test could match. Some branches pick a per-language version and fall back to
 * English, others return one text for every language, and any device that matches nothing gets the
 * generic default.
 */
package com.aldevia.trailcamgo.activity.dev_view;

import android.content.Context;

/**
 * Holds no state: every member is a static constant or the static lookup method, so callers never
 * need an instance.
 */
public class CustomServiceContent {

    /**
     * Fallback returned when no model/variant test matches. It is a single link with no heading,
     * so it reads the same in every language.
     */
    private static final String default_En = "<a href=\"support@vendor-one.example\">support@vendor-one.example</a><br/><br/>";


    /**
     * This six-language set (fr, en, de, es, it, ja) serves two branches. PH770T with variant EU
     * and PH970S with variant EU both map language codes onto it in exactly the same way.
     */
    private static final String ph970s_eu_fr = "Service après-vente<br/><br/>Courriel:<br/><a href=\"service-eu@brand-h.example\">service-eu@brand-h.example</a><br/><br/>";

    /**
     * English member of the set, returned for any language code that has no case of its own in
     * those two switches.
     */
    private static final String ph970s_eu_en = "After-sales Service<br/><br/>Email:<br/><a href=\"service-eu@brand-h.example\">service-eu@brand-h.example</a><br/><br/>";


    private static final String ph970s_eu_de = "Kundendienst<br/><br/>E-Mail:<br/><a href=\"service-eu@brand-h.example\">service-eu@brand-h.example</a><br/><br/>";

    private static final String ph970s_eu_es = "Servicio postventa<br/><br/>Correo electrónico:<br/><a href=\"service-eu@brand-h.example\">service-eu@brand-h.example</a><br/><br/>";

    private static final String ph970s_eu_it = "Servizio post vendita<br/><br/>Email:<br/><a href=\"service-eu@brand-h.example\">service-eu@brand-h.example</a><br/><br/>";

    /**
     * The Japanese member links to a different address than the other five languages, so editing
     * the shared European address leaves it unchanged.
     */
    private static final String ph970s_eu_ja = " アフターサービス<br/><br/>電子メール:<br/><a href=\"support@brand-j.example\">support@brand-j.example</a><br/><br/>";


    /**
     * English fallback of the PH830WY branch. It lists the USA contact before the EU one, while
     * the four translations below list the EU contact first.
     */
    private static final String zecre_2_En = "From USA: <br/><a href=\"service@brand-c-us.example\">service@brand-c-us.example</a><br/><br/>From EU: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Official Website: <br/><a href=\"https://www.brand-c-eu.example\">www.brand-c-eu.example</a><br/>";
    /**
     * French, German, Spanish and Italian versions of the PH830WY text. There is no Japanese
     * entry, so "ja" falls through to the English text above.
     */
    private static final String zecre_2_Fr = "Depuis l'UE: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Depuis les États-Unis: <br/><a href=\"service@brand-c-us.example\">service@brand-c-us.example</a><br/><br/>Site web officiel: <br/><a href=\"https://www.brand-c-eu.example\">www.brand-c-eu.example</a><br/>";
    private static final String zecre_2_De = "Aus der EU: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Aus den USA: <br/><a href=\"service@brand-c-us.example\">service@brand-c-us.example</a><br/><br/>Offizielle Website: <br/><a href=\"https://www.brand-c-eu.example\">www.brand-c-eu.example</a><br/>";
    private static final String zecre_2_Es = "Desde la UE: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Desde Estados Unidos: <br/><a href=\"service@brand-c-us.example\">service@brand-c-us.example</a><br/><br/>Sitio web oficial: <br/><a href=\"https://www.brand-c-eu.example\">www.brand-c-eu.example</a><br/>";
    private static final String zecre_2_It = "Dall'UE: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Da USA: <br/><a href=\"service@brand-c-us.example\">service@brand-c-us.example</a><br/><br/>Sito web ufficiale: <br/><a href=\"https://www.brand-c-eu.example\">www.brand-c-eu.example</a><br/>";

    /**
     * Texts for PH960W with variant EU. Unlike the PH830WY set, this one has a Japanese entry,
     * chosen when the language code is "ja".
     */
    private static final String zecre_3_En = "After-sales Service:<br/><br/>Email: <br/><a href=\"service@brand-n.example\">service@brand-n.example</a><br/><br/>";
    /**
     * The Japanese entry uses a separate address from the other languages in this set.
     */
    private static final String zecre_3_Ja = "アフターサービス<br/><br/>電子メール:<br/><a href=\"support@brand-j.example\">support@brand-j.example</a><br/><br/>";
    private static final String zecre_3_Fr = "Service après-vente<br/><br/>Courrie: <br/><a href=\"service@brand-n.example\">service@brand-n.example</a><br/><br/>";
    private static final String zecre_3_De = "Kundendienst<br/><br/>E-Mail: <br/><a href=\"service@brand-n.example\">service@brand-n.example</a><br/><br/>";
    private static final String zecre_3_Es = "Servicio postventa<br/><br/>Correo electrónico: <br/><a href=\"service@brand-n.example\">service@brand-n.example</a><br/><br/>";
    private static final String zecre_3_It = "Servizio post vendita<br/><br/>Email: <br/><a href=\"service@brand-n.example\">service@brand-n.example</a><br/><br/>";

    private static final String zecre_5_en = "Email: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Extended warranty (lifetime warranty): <br/><a href=\"https://brand-c-eu.example/pages/contact\">https://brand-c-eu.example/pages/contact</a><br/>";
    private static final String zecre_5_ja = "メールアドレスサービス : <br/><a href=\"support@brand-j.example\">support@brand-j.example</a><br/><br/>LINE ONLINEサービス : <br/><a href=\"https://line.me/ti/p/exampleid\">https://line.me/ti/p/exampleid</a><br/>";
    private static final String zecre_5_fr = "Courrie: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Garantie prolongée (garantie à vie): <br/><a href=\"https://brand-c-eu.example/pages/contact\">https://brand-c-eu.example/pages/contact</a><br/>";
    private static final String zecre_5_de = "E-Mail: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Erweiterte Garantie (lebenslange Garantie): <br/><a href=\"https://brand-c-eu.example/pages/contact\">https://brand-c-eu.example/pages/contact</a><br/>";
    private static final String zecre_5_es = "Correo electrónico: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Garantía extendida (garantía de por vida): <br/><a href=\"https://brand-c-eu.example/pages/contact\">https://brand-c-eu.example/pages/contact</a><br/>";
    private static final String zecre_5_it = "E-Mail: <br/><a href=\"support@brand-c.example\">support@brand-c.example</a><br/><br/>Garanzia estesa (garanzia a vita): <br/><a href=\"https://brand-c-eu.example/pages/contact\">https://brand-c-eu.example/pages/contact</a><br/>";


    /**
     * Returned for PH960W with variant Fzecre whatever the language. The email is a link, but the
     * two phone numbers are plain text.
     */
    private static final String zecre_4_En = "Contact US:<br/><br/>Email (Recommended):<a href=\"service@brand-a.example\">service@brand-a.example</a><br/><br/>Call (Currently only available in English): <br/>USA: +1 (000) 000-0000 <br/>UK: +44 00 0000 0000<br/>";

    /**
     * Returned for model S2 with any variant, null included.
     */
    private static final String fuvision_En = "<a href=\"service@vendor-two.example\">service@vendor-two.example</a><br/><br/>";
    /**
     * Returned only for PH790W with the exact variant BRAUN-BLACK-400. A PH790W with any other
     * variant gets the default text.
     */
    private static final String ph790w_black_en = "After sales, please contact: <br/><a href=\"post@photo-dealer.example\">post@photo-dealer.example</a><br/><br/>For more information: <br/><a href=\"https://www.photo-dealer.example\">www.photo-dealer.example</a><br/><br/>";
    /**
     * Returned for PH960W with variant ICL. It holds an email link plus a website link.
     */
    private static final String ph960w_icl_en = "Email: <br/><a href=\"contact@forest-dealer.example\">contact@forest-dealer.example</a><br/><br/>Website: <br/><a href=\"https://www.forest-dealer.example\">www.forest-dealer.example</a><br/><br/>";
    /**
     * Returned for PH960W with variant BERG. The phone number sits in the href and the opening
     * hours follow as plain lines.
     */
    private static final String default_PH960W_BERG = "telephone service<br/>Support and counselling via:<br/><br/><a href=\"+4900000000000\">+49 0000 00000 00</a><br/>Mon-Thu, 8 AM - 4 PM<br/>Fri, 8 AM - 2 PM<br/>";
    /**
     * Returned for PH960W with variant TENO. It holds a postal address, an email link and a phone
     * link.
     */
    private static final String default_PH960W_TENO = "Headquarter:<br/>Example Street 1, 000 00 Example City<br/><br/>Czech Republic<br/><br/><a href=\"info@cz-dealer.example\">info@cz-dealer.example</a><br/><br/><a href=\"+420000000000\">+420 000 000 000</a><br/>";
    /**
     * Returned for PH960W with variant JH850WS. It puts a postal address, phone, email and
     * messaging number on separate lines.
     */
    private static final String default_PH960W_JH850WS = "Address: Example Street No:1 / Example City<br/>Phone number: <a href=\"+00000000000\">00000000000</a><br/>E-mail: <a href=\"info@tr-dealer.example\">info@tr-dealer.example</a><br/>Whatsapp Support Contact：<a href=\"+900000000000\">+900000000000</a><br/>";

    /**
     * Shared by four conditions: the models KJK, DL10T2 and KJK230 (except a KJK230 with variant
     * Punvoe330), and D61T1A with variant KJK228.
     */
    private static final String hdking_kjk_En = "Optimized Message for Extended Warranty and VIP Surprise (Limited): <br/>Send your order ID or invoice<br/>TO: <a href=\"support@brand-k.example\">support@brand-k.example</a><br/><br/>We strongly recommend that you thoroughly review the instruction manual provided with your product for a seamless experience.<br/><br/>In case you meet the following issues:<br/><br/>1. Request a return or refund but the Amazon return window is closed<br/>2. Product's any problem<br/>3. Other reasonable situations<br/>4. To be a VIP customer to get VIP free benefits<br/><br/>Customer satisfaction is our constant pursuit. I am sincerely committed to providing high-quality goods to our customers and hope to get your support, thank you.<br/>Sincerely,<br/><br/>Brand K Customer Service<br/><br/>";

    /**
     * Returned for model DL502 with any variant. Its wording is shorter than the KJK text and it
     * ends at "Sincerely," with no signature line.
     */
    private static final String hdking_usogood_En = "Extended Warranty and VIP Surprise (limited) <br/>Send your order ID or invoice<br/>TO: <a href=\"support@brand-u.example\">support@brand-u.example</a><br/><br/>Please read the instruction manual carefully<br/><br/>In case you meet the following issues:<br/><br/>1. Request a return or refund but the Amazon return window is closed<br/>2. Product's any problem<br/>3. Other reasonable situations<br/>4. To be a VIP customer to get VIP free benefits<br/><br/>Customer satisfaction is our constant pursuit. I am sincerely committed to providing high-quality goods to our customers and hope to get your support, thank you.<br/>Sincerely,<br/>";
    /**
     * Returned only for KJK230 with variant Punvoe330. It has the same body as the KJK text and
     * differs only in the address and the signature.
     */
    private static final String hdking_Punvoe330_En = "Optimized Message for Extended Warranty and VIP Surprise (Limited): <br/>Send your order ID or invoice<br/>TO: <a href=\"Support@brand-p.example\">Support@brand-p.example</a><br/><br/>We strongly recommend that you thoroughly review the instruction manual provided with your product for a seamless experience.<br/><br/>In case you meet the following issues:<br/><br/>1. Request a return or refund but the Amazon return window is closed<br/>2. Product's any problem<br/>3. Other reasonable situations<br/>4. To be a VIP customer to get VIP free benefits<br/><br/>Customer satisfaction is our constant pursuit. I am sincerely committed to providing high-quality goods to our customers and hope to get your support, thank you.<br/>Sincerely,<br/><br/>Brand P Customer Service<br/><br/>";

    /**
     * Returned for HC30E-W with variant FK60, in English only.
     */
    private static final String hdking_HC30E_W_FK60S = "Optimized Message for Extended Warranty and VIP Surprise (Limited): <br/>Send your order ID or invoice<br/>TO: <a href=\"support@brand-f.example\">support@brand-f.example</a><br/><br/>We strongly recommend that you thoroughly review the instruction manual provided with your product for a seamless experience.<br/><br/>In case you meet the following issues:<br/><br/>1. Request a return or refund but the Amazon return window is closed<br/>2. Product's any problem<br/>3. Other reasonable situations<br/>4. To be a VIP customer to get VIP free benefits<br/><br/>Customer satisfaction is our constant pursuit. I am sincerely committed to providing high-quality goods to our customers and hope to get your support, thank you.<br/>Sincerely,<br/><br/>Brand F Customer Service<br/><br/>";

    /**
     * Returned for HC30C-W with variant K1794. This is the last test before the default.
     */
    private static final String hc30c_w_k1794_en = "Email: <br/><a href=\"info@radio-dealer.example\">info@radio-dealer.example</a><br/><br/>Official Website: <br/><a href=\"https://www.radio-dealer.example\">www.radio-dealer.example</a><br/>";


    /**
     * English fallback of the first branch, which covers PH820WD and PH960WD with any variant and
     * PH970S with variant D or DS. The set has no Japanese entry.
     */
    private static final String zecre_1_En = "Extended Warranty and VIP Surprise (limited) <br/>Send your order ID or invoice<br/>TO: <a href=\"support@brand-m.example\">support@brand-m.example</a><br/><br/>Please read the instruction manual carefully<br/><br/>In case you meet the following issues:<br/><br/>1. Request a return or refund but the Amazon return window is closed<br/>2. Product's any problem<br/>3. Other reasonable situations<br/>4. To be a VIP customer to get VIP free benefits<br/><br/>Customer satisfaction is our constant pursuit. I am sincerely committed to providing high-quality goods to our customers and hope to get your support, thank you.<br/>Sincerely,<br/>Brand M<br/>";
    private static final String zecre_1_Fr = "Garantie prolongée et surprise VIP (limitée)<br/>Envoyez votre numéro de commande ou votre facture<br/>À : <a href=\"support@brand-m.example\">support@brand-m.example</a><br/><br/>Veuillez lire attentivement le mode d'emploi<br/><br/>Si vous rencontrez les problèmes suivants :<br/><br/>1. Demander un retour ou un remboursement, mais la fenêtre de retour Amazon est fermée<br/>2. Tout problème avec le produit<br/>3. Autres circonstances raisonnables<br/>4. Être un client VIP pour obtenir des avantages gratuits VIP<br/><br/>La satisfaction du client est notre quête constante. Je m'engage sincèrement à fournir des produits de haute qualité à nos clients et j'espère obtenir votre soutien, merci.<br/>Cordialement,<br/>Brand M<br/>";
    private static final String zecre_1_De = "Erweiterte Garantie und VIP Überraschung (Begrenzt) <br/>Senden Sie Ihre Bestellnummer oder Rechnung<br/>An: <a href=\"support@brand-m.example\">support@brand-m.example</a><br/><br/>Bitte lesen Sie die Bedienungsanleitung sorgfältig durch<br/><br/>Falls Sie auf folgende Probleme stoßen:<br/><br/>1. Antrag auf Rückgabe oder Rückerstattung, aber Amazon Rückgabe Fenster wurde geschlossen<br/>2. Produkt hat ein Problem<br/>3. Andere vernünftige Situationen<br/>4. Ein VIP-Kunde zu sein, um kostenlose VIP-Vorteile zu erhalten<br/><br/>Kundenzufriedenheit ist unser ständiges Streben. Ich setze mich aufrichtig dafür ein, unseren Kunden qualitativ hochwertige Waren anzubieten, und hoffe auf Ihre Unterstützung. Vielen Dank.<br/>Freundliche Grüße,<br/>Brand M<br/>";
    private static final String zecre_1_Es = "Garantía extendida y sorpresa VIP (limitada) <br/>Envíe su identificación de pedido o factura<br/>A: <a href=\"support@brand-m.example\">support@brand-m.example</a><br/><br/>Por favor, lea atentamente el manual de instrucciones.<br/><br/>En caso de que cumpla con los siguientes problemas:<br/><br/>1. Solicitar una devolución o reembolso, pero la ventana de devolución de Amazon está cerrada<br/>2. Cualquier problema con el producto<br/>3. Otras circunstancias razonables<br/>4. Ser un cliente VIP para obtener beneficios VIP gratis<br/><br/>La satisfacción del cliente es nuestra búsqueda constante. Estoy sinceramente comprometido a proporcionar productos de alta calidad a nuestros clientes y espero obtener su apoyo, gracias.<br/>Atentamente,<br/>Brand M<br/>";
    private static final String zecre_1_It = "Garanzia estesa e sorpresa VIP (limitata) <br/>Invia l'ID dell'ordine o la fattura<br/>A: <a href=\"support@brand-m.example\">support@brand-m.example</a><br/><br/>Si prega di leggere attentamente il manuale d'istruzioni<br/><br/>Nel caso in cui incontri i seguenti problemi:<br/><br/>1. Richiedi un reso o un rimborso ma la finestra di reso di Amazon è chiusa<br/>2. C'è qualsiasi problema con il prodotto<br/>3. Altre circostanze ragionevoli<br/>4. Essere un cliente VIP per ottenere vantaggi VIP gratuiti<br/><br/>La soddisfazione del cliente è la nostra costante ricerca. Sono sinceramente impegnato a fornire prodotti di alta qualità ai nostri clienti e spero di ottenere il vostro supporto, grazie.<br/>Distinti saluti,<br/>Brand M<br/>";

    /**
     * context is used only to read the locale. productModel must be non-null, because every test
     * calls equals on it and a null would throw NullPointerException before any branch runs.
     * productVariant may be null; that makes every variant-specific flag false, so only the
     * model-only branches or the default can match. Matching is exact and case-sensitive: "ph960w"
     * or a variant "eu" matches nothing and yields the default.
     */
    public static String getContent(Context context, String productModel, String productVariant) {
        // Only the language part of the locale counts, not the region. For example, de_DE, de_AT
        // and de_CH all give "de" and get the German text.
        String lang = context.getResources().getConfiguration().locale.getLanguage();

        // Each flag pairs a model with one exact variant. The null check before
        // productVariant.equals keeps a null variant from throwing and simply leaves the flag
        // false.
        boolean isPH960WEu = productModel.equals("PH960W") && productVariant != null && productVariant.equals("EU");
        // The four flags testing PH960W (EU, Fzecre, ICL, BERG, TENO, JH850WS) cannot overlap,
        // because equals needs an exact variant. So their order in the chain does not change any
        // result.
        boolean isPH960FZECRE = productModel.equals("PH960W") && productVariant != null && productVariant.equals("Fzecre");

        // Both conditions here need the exact variant. A KJK230 with another variant is caught
        // later by the model-only test on "KJK230".
        boolean isKJK230Punvoe330 = productModel.equals("KJK230") && productVariant != null && productVariant.equals("Punvoe330");
        boolean isD61T1AKJK228 = productModel.equals("D61T1A") && productVariant != null && productVariant.equals("KJK228");

        // ph790/w-black
        boolean is790w_black = productModel.equals("PH790W") && productVariant != null && productVariant.equals("BRAUN-BLACK-400");

        // Computed up front together with the other flags. Evaluating them has no side effects, so
        // computing one a later branch never reaches costs nothing but the comparisons.
        boolean isPH960w_icl = productModel.equals("PH960W") && productVariant != null && productVariant.equals("ICL");

        boolean isPH960w_berg = productModel.equals("PH960W") && productVariant != null && productVariant.equals("BERG");

        boolean isPH960w_teno = productModel.equals("PH960W") && productVariant != null && productVariant.equals("TENO");


        // Matches on the model alone and ignores the variant. So PH820WD and PH960WD with any
        // variant, null included, take the first branch.
        boolean isPwdUid = productModel.equals("PH820WD") || productModel.equals("PH960WD");

        // "D" and "DS" are separate exact matches. A variant such as "D1" satisfies neither and
        // drops to the default text.
        boolean isPH970sD = productModel.equals("PH970S") && productVariant != null && productVariant.equals("D");

        boolean isPH960WJH850WS = productModel.equals("PH960W") && productVariant != null && productVariant.equals("JH850WS");

        boolean isHC30EFK60 = productModel.equals("HC30E-W") && productVariant != null && productVariant.equals("FK60");

        // This flag and the next one cover different models but lead to the same six-language set.
        boolean isPH770T_EU = productModel.equals("PH770T") && productVariant != null && productVariant.equals("EU");
        boolean isPH970S_EU = productModel.equals("PH970S") && productVariant != null && productVariant.equals("EU");
        // HC30C-W counts only with variant K1794; with any other variant the device gets the
        // default text.
        boolean isHDKING = productModel.equals("HC30C-W") && productVariant != null && productVariant.equals("K1794");


        boolean isPH970S_DS = productModel.equals("PH970S") && productVariant != null && productVariant.equals("DS");
        // First branch in the chain. PH970S is split by variant: D and DS come here, EU goes to
        // the later EU branch, and every other variant gets the default.
        if (isPwdUid || isPH970sD || isPH970S_DS) {
            // Only de, fr, es and it have cases. Any other code, for example "ja" or "pt", returns
            // the English text.
            switch (lang) {
                case "de":
                    return zecre_1_De;
                case "fr":
                    return zecre_1_Fr;
                case "es":
                    return zecre_1_Es;
                case "it":
                    return zecre_1_It;
                default:
                    return zecre_1_En;
            }
        } else if (productModel.equals("PH830WY")) {
            // Matched on the model alone, so the variant, null included, makes no difference for
            // PH830WY.
            switch (lang) {
                case "de":
                    return zecre_2_De;
                case "fr":
                    return zecre_2_Fr;
                case "es":
                    return zecre_2_Es;
                case "it":
                    return zecre_2_It;
                default:
                    return zecre_2_En;
            }
        } else if (isPH960WEu) {
            switch (lang) {
                case "de":
                    return zecre_3_De;
                // "ja" has its own case only in this branch and in the two branches that use the
                // European six-language set.
                case "ja":
                    return zecre_3_Ja;
                case "fr":
                    return zecre_3_Fr;
                case "es":
                    return zecre_3_Es;
                case "it":
                    return zecre_3_It;
                default:
                    return zecre_3_En;
            }
        } else if (isPH770T_EU) {
            switch (lang) {
                case "de":
                    return ph970s_eu_de;
                case "ja":
                    return ph970s_eu_ja;
                case "fr":
                    return ph970s_eu_fr;
                case "es":
                    return ph970s_eu_es;
                case "it":
                    return ph970s_eu_it;
                default:
                    return ph970s_eu_en;
            }
        } else if (isPH960FZECRE) {

            // The language is ignored here. Example: PH960W with variant EU stops at the earlier
            // EU branch, while PH960W with variant Fzecre reaches this line and gets English text
            // even under a French locale.
            return zecre_4_En;
        } else if (productModel.equals("DL502")) {

            // Any DL502 returns this text, whatever the variant and the language.
            return hdking_usogood_En;
        } else if (isKJK230Punvoe330) {
            // This test must stay ahead of the next branch, which matches KJK230 by model alone.
            // If it moved below that branch, a KJK230 with variant Punvoe330 would get the generic
            // KJK text.
            return hdking_Punvoe330_En;
        } else if (productModel.equals("KJK") || productModel.equals("DL10T2") || productModel.equals("KJK230") || isD61T1AKJK228) {
            return hdking_kjk_En;
        } else if (productModel.equals("S2")) {
            // Only the exact model "S2" matches; the variant is not checked.
            return fuvision_En;
        } else if (is790w_black) {
            // Only reached when no earlier branch matched. The PH790W model is tested nowhere
            // else, so this flag alone decides the result.
            return ph790w_black_en;
        } else if (isPH960w_icl) {
            return ph960w_icl_en;
        } else if (isPH960w_berg) {
            return default_PH960W_BERG;
        } else if (isPH960w_teno) {
            return default_PH960W_TENO;
        } else if (isPH960WJH850WS) {
            return default_PH960W_JH850WS;
        } else if (isHC30EFK60) {
            // Reached only for HC30E-W with variant FK60; any other HC30E-W variant gets the
            // default text.
            return hdking_HC30E_W_FK60S;
        } else if (isPH970S_EU) {
            // Same language mapping as the PH770T EU switch above, including the separate Japanese
            // entry.
            switch (lang) {
                case "de":
                    return ph970s_eu_de;
                case "ja":
                    return ph970s_eu_ja;
                case "fr":
                    return ph970s_eu_fr;
                case "es":
                    return ph970s_eu_es;
                case "it":
                    return ph970s_eu_it;
                default:
                    return ph970s_eu_en;
            }
        } else if (isHDKING) {
            // HC30C-W with variant K1794. Since no earlier test names HC30C-W, the position of
            // this branch in the chain does not affect the result.
            return hc30c_w_k1794_en;
        } else {
            //默认客服服务
            return default_En;
        }
    }
}
