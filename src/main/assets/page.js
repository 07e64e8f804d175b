// Called by MainActivity once a page has loaded, after the theme setting.
function black() { document.body.style.background = "#000"; document.body.style.color = "#fff"; }
function white() { document.body.style.background = "#fff"; document.body.style.color = "#000"; }
